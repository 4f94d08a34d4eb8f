/*
 * Loads a vector-drawable-style XML raw resource into a drawable Shape. loadPaths parses it with
 * SAX, taking the viewport size from the vector element and turning each path element into a
 * VectorPath with its own Path and Paint. onResize then fits the viewport into the shape's bounds
 * and transforms every stored path. draw paints each transformed path with its own color.
 * loadPaths must run before the shape is sized, because onResize only transforms paths that
 * already exist.
 */
package com.Quanerix.Colorfy.vector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.shapes.Shape;

import androidx.core.graphics.PathParser;

import com.Quanerix.Colorfy.utils.ResultCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VectorShape extends Shape {

    private Context context;
    private int resId;

    /**
     * Stays empty until a vector element is parsed. It is the source rectangle for the fit in
     * onResize.
     */
    private RectF viewport = new RectF();
    private List<VectorPath> paths = new ArrayList<>();

    /**
     * Running count of parsed paths. It also supplies each path's id, starting at 1 in document
     * order.
     */
    private int pathCount = 0;

    public VectorShape(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }


    public List<VectorPath> getPaths() {
        return paths;
    }

    /**
     * Parses on the calling thread. The callback fires on every start element, not only on paths,
     * and receives the current path count. Calling this twice appends a second set of paths. On a
     * parse or I/O error, the paths read so far are kept and the error is printed.
     */
    public void loadPaths(final ResultCallback callback) {

        try (InputStream is = context.getResources().openRawResource(resId)) {

            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            SAXParser saxParser = spf.newSAXParser();

            saxParser.parse(is,
                    new DefaultHandler() {

                        @Override
                        public void startElement(String uri, String localName,
                                                 String qName, Attributes attributes)
                                throws SAXException {

                            if (localName.equals("vector")) {

                                // The vector element needs both viewport attributes. parseFloat on
                                // a missing one throws NullPointerException, which is not among
                                // the caught types.
                                float vw = Float.parseFloat(attributes.getValue("viewportWidth"));
                                float vh = Float.parseFloat(attributes.getValue("viewportHeight"));
                                viewport.set(0, 0, vw, vh);

                            } else if (localName.equals("path")) {
                                // Pre-increment, so the first path gets id 1 and the count equals
                                // the number of paths added so far.
                                paths.add(new VectorPath(++pathCount,
                                        attributes.getValue("pathData"),
                                        attributes.getValue("fillColor"),
                                        attributes.getValue("name")
                                ));
                            }

                            if (callback != null) {
                                callback.onResult(pathCount);
                            }
                        }

                    });
        } catch (IOException | SAXException | ParserConfigurationException e) {
            e.printStackTrace();
        }
    }


    /**
     * Ignores the paint it is passed. Each path uses its own fill color.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {

        for (VectorPath p : paths) {
            canvas.drawPath(p.path, p.paint);
        }

    }


    @Override
    protected void onResize(float width, float height) {

        // CENTER keeps the aspect ratio and centers the result. For example, a 100x50 viewport in
        // 300x300 bounds scales by 3 to 300x150, with a 75 offset from the top.
        Matrix matrix = new Matrix();

        // Each path's region is limited to the view's integer bounds.
        Region clip = new Region(0, 0, (int)width, (int)height);

        RectF bounds = new RectF(0, 0, width, height);
        matrix.setRectToRect(viewport, bounds, Matrix.ScaleToFit.CENTER);

        for (VectorPath vectorPath : paths) {
            vectorPath.transform(matrix, clip);
        }

    }

    /**
     * Keeps the path as parsed from its data, the transformed copy that draw uses, its paint and
     * fill color, and the region the transformed path covers.
     */
    public class VectorPath {

        private int fillColor;

        public Path path = new Path();
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * Region the transformed path covers, as set by transform.
         */
        public Region clipRegion = new Region();

        String name;
        public int id;

        private Path parsedPath;

        public VectorPath(int id, String data, String fillColor, String name) {
            parsedPath = PathParser.createPathFromPathData(data);

            // A missing fillColor becomes white. Otherwise parseColor expects a "#RRGGBB" or
            // "#AARRGGBB" string.
            this.fillColor = fillColor == null ? Color.WHITE : Color.parseColor(fillColor);
            paint.setColor(this.fillColor);

            this.name = name;
            this.id = id;
        }

        public int getFillColor() {
            return fillColor;
        }

        public void transform(Matrix matrix, Region clipRegion) {
            // Always transforms from the untouched parsed path into path, so repeated resizes do
            // not compound the scaling.
            parsedPath.transform(matrix, path);
            // Rebuilds the region from the transformed path, limited to the clip passed in.
            this.clipRegion.setPath(path, clipRegion);
        }

        /**
         * Returns the path's name attribute, which may be null.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
