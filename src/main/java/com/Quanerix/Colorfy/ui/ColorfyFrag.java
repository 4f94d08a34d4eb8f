/*
 * Lets the user colour a vector artwork by tapping regions of a zoomable image. onCreate reads the
 * Category argument and decides whether the artwork is new, and onViewCreated sets up zoom, the
 * palette and shade lists and starts renderPaths, which parses the paths on a background thread,
 * draws them into a 2000x2000 bitmap and stores or restores the colour of each path. paintAt maps
 * taps into that bitmap space, repaints the hit region with selectedColor and saves that region.
 * The isModified flag is set there and cleared on save or discard, and it decides whether leaving
 * the screen saves first. The save, back and reset buttons lead to saveArtwork, handleBack and a
 * discard dialog.
 */
package com.Quanerix.Colorfy.ui;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Quanerix.Colorfy.R;
import com.Quanerix.Colorfy.adapter.ColorsListAdapter;
import com.Quanerix.Colorfy.adapter.MainColorsListAdapter;
import com.Quanerix.Colorfy.base.BaseActivity;
import com.Quanerix.Colorfy.database.SvgRepository;
import com.Quanerix.Colorfy.model.Category;
import com.Quanerix.Colorfy.model.ColorRegion;
import com.Quanerix.Colorfy.utils.MediaFileHelper;
import com.Quanerix.Colorfy.utils.ResultCallback;
import com.Quanerix.Colorfy.utils.ShareUtils;
import com.Quanerix.Colorfy.vector.VectorShape;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ColorfyFrag extends Fragment {
    /**
     * Packs the category under the "svg" key, the same key onCreate reads back.
     */
    public static Bundle createArgs(Category category) {
        Bundle args = new Bundle();
        args.putParcelable("svg", category);
        return args;
    }

    @BindView(R.id.cont)
    View cont;
    @BindView(R.id.ivImage)
    ImageView mImageView;
    @BindView(R.id.recyclerView)
    DiscreteScrollView recyclerView;
    @BindView(R.id.rvColor)
    RecyclerView rvColor;

    @BindView(R.id.progressBarInit)
    View progressBarInit;
    @BindView(R.id.tvPercentage)
    TextView tvPercentage;
    @BindView(R.id.rotateView1)
    View rotateView1;
    @BindView(R.id.rotateView2)
    View rotateView2;
    @BindView(R.id.rotateView3)
    View rotateView3;

    private ShareUtils appHelper;
    private MainColorsListAdapter mainColorsAdapter;
    private InfiniteScrollAdapter infiniteAdapter;
    private ColorsListAdapter colorsAdapter;
    /**
     * Chooses which adapter the palette list shows; the item-change listener and the initial
     * scroll both branch on it when handling positions.
     */
    private boolean useInfiniteScroll = true;
    /**
     * Bitmap of 2000x2000 pixels that every path is drawn into through canvas; saveArtwork copies
     * it and refreshImage displays it.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Size of the image view measured after its first layout, set in awaitLayout and read by
     * applyCanvasSize.
     */
    private Point viewSize;
    private PhotoViewAttacher photoViewAttacher;

    private int blackColor = Color.BLACK;
    /**
     * Colour applied by the next tap, set from the palette, then replaced by the first shade, then
     * by whichever shade the user picks.
     */
    private int selectedColor;

    private Category svgArtwork;
    /**
     * Parsed paths in 2000x2000 space; null until the background parse in renderPaths finishes,
     * and reset, save and repeated rendering all check it.
     */
    private List<VectorShape.VectorPath> paths;
    private MediaFileHelper fileStorage;
    private SvgRepository database;
    /**
     * True when the category arrived with no stored regions; renderPaths then builds the regions,
     * saves them and clears the flag.
     */
    private boolean isNewArtwork;
    /**
     * Makes refreshImage call the zoom helper's update only once per created view.
     */
    private boolean firstDraw;
    private int[] colorValues;
    /**
     * Set when a tap repaints a region, cleared on save or discard; while it is set, handleBack
     * saves before leaving.
     */
    private boolean isModified;
    private SweetAlertDialog progressDialog;
    /**
     * Last whole percent reported by the parser, written on the background thread and read by
     * updatePercentageTask on the UI thread.
     */
    private int percentage;
    /**
     * Palette resource ids; onCreate resolves them into colorValues at the same indexes.
     */
    private int[] colorResIds = {
            R.color.md_red_A700,
            R.color.md_pink_A700,
            R.color.md_purple_A700,
            R.color.md_deep_purple_A700,
            R.color.md_indigo_A700,
            R.color.md_blue_A700,
            R.color.md_light_blue_A700,
            R.color.md_cyan_A700,
            R.color.md_teal_A700,
            R.color.md_green_A700,
            R.color.md_light_green_A700,
            R.color.md_lime_A700,
            R.color.md_yellow_A700,
            R.color.md_amber_A700,
            R.color.md_orange_A700,
            R.color.md_deep_orange_A700,
            R.color.md_brown_900,
            R.color.md_white_1000,
            R.color.md_blue_grey_900
    };

    /**
     * Sets up the host activity's action bar and menu before inflating, so the host must be a
     * BaseActivity; which ad call runs depends on which of the two activity types hosts the
     * fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).setPrimaryMenuItemVisible(true);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(true);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showAdBanner(true);
        }
        View rootView = inflater.inflate(R.layout.frag_colorfy, container, false);
        // Binding assigns the annotated view fields here, and onViewCreated relies on them being
        // set.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * With unsaved changes, saveArtwork(true) writes the image and pops the back stack itself, so
     * this method returns without popping again.
     */
    public void handleBack() {
        if (isModified) {
            saveArtwork(true);
            return;
        }
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appHelper = ShareUtils.getInstance();
        fileStorage = MediaFileHelper.getInstance();
        database = SvgRepository.getInstance();

        svgArtwork = getArguments().getParcelable("svg");
        // A null colorRegions marks an artwork never opened before; an empty list is created so
        // renderPaths can add regions to it.
        if (svgArtwork.item.colorRegions != null) {
            isNewArtwork = false;
        } else {
            svgArtwork.item.colorRegions = new ArrayList<>();
            isNewArtwork = true;
        }

        // Color palette
        colorValues = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colorValues[i] = ContextCompat.getColor(getActivity(), colorResIds[i]);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One animation instance is started on all three rotating views, so they turn together.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);

        rotateView1.startAnimation(animation);
        rotateView2.startAnimation(animation);
        rotateView3.startAnimation(animation);

        // Registered before layout happens, so the image view is resized to a square fit once its
        // real size is known.
        awaitLayout(mImageView);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        photoViewAttacher = new PhotoViewAttacher(mImageView);
        // Allows zooming in up to 30 times.
        photoViewAttacher.setMaximumScale(30f);

        photoViewAttacher.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                // getDisplayRect is where the image currently sits on screen after zoom and pan;
                // taps outside it are not consumed.
                RectF bounds = photoViewAttacher.getDisplayRect();
                float x = event.getX();
                float y = event.getY();
                if (bounds != null && bounds.contains(x, y)) {
                    // Turns the tap into a fraction of the displayed image: with left 100 and
                    // width 400, x 300 becomes 0.5, which scaleToCanvas turns into 1000 in canvas
                    // space.
                    x = (x - bounds.left) / bounds.width();
                    y = (y - bounds.top) / bounds.height();
                    paintAt(x, y);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                return false;
            }
        });

        // Set before renderPaths so that the first refreshImage, whether from cached paths or
        // after parsing, updates the zoom helper.
        firstDraw = true;
        renderPaths();

        recyclerView.setSlideOnFling(true);
        recyclerView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                int position;
                // With the infinite wrapper installed, its adapter position is first passed
                // through the wrapper before indexing colorValues; the plain adapter's position is
                // used directly.
                if (recyclerView.getAdapter() == infiniteAdapter) {
                    position = infiniteAdapter.c(adapterPosition);
                } else {
                    position = adapterPosition;
                }
                System.out.println(position);
                selectedColor = colorValues[position];
                // Picking a palette colour replaces the shade list and makes the first shade both
                // the selected colour and the highlighted item.
                colorsAdapter.colors = buildShades(selectedColor);
                selectedColor = colorsAdapter.colors[0];
                colorsAdapter.setSelectedIndex(0);
                colorsAdapter.notifyDataSetChanged();
            }
        });

        // Adapters live on the fragment and survive view recreation, so they are built once;
        // selectedColor starts at the first palette colour only on that first creation.
        if (mainColorsAdapter == null) {
            selectedColor = colorValues[0];
            mainColorsAdapter = new MainColorsListAdapter(getActivity(), colorValues, null);
        }
        if (infiniteAdapter == null) {
            infiniteAdapter = InfiniteScrollAdapter.wrap(mainColorsAdapter);
        }
        recyclerView.setAdapter(useInfiniteScroll ? infiniteAdapter : mainColorsAdapter);

        // Posted so the scroll runs after the list is laid out; the target is palette index 2,
        // passed through the wrapper when the infinite adapter is in use.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int position = useInfiniteScroll ? infiniteAdapter.d(2) : 2;
                recyclerView.smoothScrollToPosition(position);
            }
        });

        // Shades Color list
        rvColor.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false));
        // The shade list starts with the shades of selectedColor, first one highlighted; its
        // callback ignores picks that arrive after the fragment has detached.
        if (colorsAdapter == null) {
            colorsAdapter = new ColorsListAdapter(getActivity(), buildShades(selectedColor), 0,
                    new ResultCallback() {
                        @Override
                        public void onResult(Object item) {
                            if (getActivity() == null) {
                                return;
                            }
                            selectedColor = (Integer) item;
                        }
                    });
        }
        rvColor.setAdapter(colorsAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvColor, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
    }

    /**
     * ignoreAd true comes from handleBack: the image is saved only to the artwork's own file and
     * the screen is popped. ignoreAd false also exports to Pictures, media-scans that file, opens
     * DoneFrag with its path and shows an interstitial. Nothing happens until the paths exist and
     * the bitmap is live.
     */
    public void saveArtwork(final boolean ignoreAd) {
        if (paths == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Resets zoom to 1 before the copy is taken.
        photoViewAttacher.setScale(1f);
        // Works on a mutable copy so that recycling it below leaves the displayed bitmap intact.
        Bitmap bitmap = this.bitmap.copy(this.bitmap.getConfig(), true);
        if (bitmap != null) {
            // The file name comes from the artwork id, so each save replaces the previous one. No
            // file is written when the temp folder can't be made.
            File imageFile = fileStorage.createImageFile(String.valueOf(svgArtwork.id));
            String absolutePath = imageFile == null ? null : fileStorage.saveBitmap(bitmap, imageFile.getPath());
            // Cleared before the export runs, so a later back press does not save again even if
            // the export fails.
            isModified = false;
            if (!ignoreAd) {
                // The export path replaces the private save path, so DoneFrag and the media scan
                // get the Pictures file.
                absolutePath = fileStorage.saveBitmapToPictures(bitmap, null);
            }
            bitmap.recycle();
            if (ignoreAd) {
                getActivity().getSupportFragmentManager().popBackStack();
                return;
            }
            // Nothing was exported to Pictures (the folder can't be made, or the write failed), so
            // there is nothing to show and the screen stays.
            if (absolutePath == null) {
                return;
            }
            fileStorage.scanMediaFile(getActivity(), absolutePath);
            ((BaseActivity) getActivity()).openSubActivity(DoneFrag.class.getName(), DoneFrag.createArgs(absolutePath));
            ((BaseActivity) getActivity()).showInterstitialIfLoaded();
        }
    }

    /**
     * Hides the primary menu item that onCreateView made visible.
     */
    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).setPrimaryMenuItemVisible(false);
        super.onDestroyView();
    }

    @OnClick({R.id.ivSave, R.id.ivBack, R.id.ivReset})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                handleBack();
                return;
            case R.id.ivReset:
                // Reset is ignored while paths are still being parsed or the bitmap is gone, since
                // discardChanges redraws from paths onto it.
                if (paths == null || bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                showDiscardDialog(getActivity());
                return;
            case R.id.ivSave:
                saveArtwork(false);
                return;
            default:
                return;
        }
    }

    // Binary search by resId over a list sorted in ascending order
    private ColorRegion findEntry(List<ColorRegion> items, int first, int last, int resId) {
        if (last >= first) {
            int mid = first + (last - first)/2;
            if (items.get(mid).pathId == resId) {
                return items.get(mid);
            }
            if (items.get(mid).pathId > resId) {
                return findEntry(items, first, mid-1, resId);
            } else {
                return findEntry(items, mid + 1, last, resId);
            }
        }
        return null;
    }

    /**
     * x and y are fractions of the displayed image. Paths whose fill is black are never painted.
     * The first path that contains the point and has a stored region is recoloured, its region
     * saved and the path drawn onto the canvas, and the loop stops there. The image view is
     * refreshed even when no path matched.
     */
    private void paintAt(float x, float y) {
        ColorRegion svgItem;
        PointF point = scaleToCanvas(x, y);
        for (VectorShape.VectorPath path : paths) {
            if (path.getFillColor() != blackColor &&
                    path.clipRegion.contains((int) point.x, (int) point.y)) {
                path.paint.setColor(selectedColor);
                svgItem = findEntry(svgArtwork.item.colorRegions, 0, svgArtwork.item.colorRegions.size()-1, path.id);
                if (svgItem != null) {
                    if (svgItem.pathId == path.id) {
                        svgItem.color = selectedColor;
                        database.saveSvgDetail(svgItem, null);
                        canvas.drawPath(path.path, path.paint);
                        isModified = true;
                        break;
                    }
                }
            }
        }
        refreshImage();
    }

    private PointF scaleToCanvas(float x, float y) {
        // 2000 matches the bitmap size and the size paths are resized to in renderPaths, so
        // fractions from 0 to 1 cover the whole canvas.
        return new PointF(x * 2000.0f, y * 2000.0f);
    }

    /**
     * Only the confirm button discards; cancel has no listener and just closes the dialog.
     */
    private void showDiscardDialog(final Context context) {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.discardArtwork))
                .setCancelText(getString(R.string.keep))
                .setConfirmText(getString(R.string.discard))
                .showCancelButton(true)
                .setCancelClickListener(null)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        discardChanges();
                    }
                })
                .show();
    }

    /**
     * Does nothing if the view is null or its tree observer is no longer alive, and then the image
     * view keeps its layout size.
     */
    private void awaitLayout(final View view) {
        if (view == null) {
            return;
        }
        final ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the size is taken only on the first
                    // layout pass; below API 16 the older method name is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    viewSize = new Point(view.getWidth(), view.getHeight());
                    applyCanvasSize(view);
                }
            });
        }
    }

    private void applyCanvasSize(View mImageView) {
        // Fits the square 2000x2000 canvas into the measured view, so the view becomes a square as
        // wide as the view's shorter side.
        Point size = fitAspect(new Point(2000, 2000), viewSize);
        final ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        layoutParams.width = size.x;
        layoutParams.height = size.y;
        mImageView.setLayoutParams(layoutParams);
    }

    private void renderPaths() {
        // Paths persist on the fragment, so a recreated view reuses them instead of parsing again,
        // and shows the bitmap drawn from them.
        if (paths != null) {
            refreshImage();
            return;
        }
        // Bitmap and canvas are created on the UI thread before the parse starts, while paths
        // stays null until parsing is done.
        bitmap = Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        progressBarInit.setVisibility(View.VISIBLE);
        tvPercentage.setText("0%");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Parses the artwork resource off the UI thread.
                VectorShape vectorShape = new VectorShape(getActivity(), svgArtwork.resId);
                vectorShape.loadPaths(new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        // Progress in whole percent: 37 paths read of 200 gives 3700 / 200 = 18.
                        // Only a change posts an update, and only while the progress view is
                        // shown.
                        int progress = ((Integer) result).intValue() * 100 /
                                svgArtwork.totalPaths;
                        if (percentage != progress) {
                            percentage = progress;
                            if (getActivity() != null && progressBarInit.isShown()) {
                                getActivity().runOnUiThread(updatePercentageTask);
                            }
                        }
                    }
                });
                // Scales the paths into the 2000x2000 space that the bitmap and taps use.
                vectorShape.resize(2000.0f, 2000.0f);
                paths = vectorShape.getPaths();
                for (VectorShape.VectorPath path : paths) {
                    // For new artwork, each non-black path gets a region recording its current
                    // paint colour and its fill colour. Otherwise the stored colour is looked up
                    // by path id and applied before the path is drawn.
                    if (isNewArtwork) {
                        if (path.getFillColor() != blackColor) {
                            svgArtwork.item.colorRegions.add(new ColorRegion(svgArtwork.id,
                                    path.paint.getColor(), path.getFillColor(), path.id));
                        }
                    } else {
                        ColorRegion item = findEntry(svgArtwork.item.colorRegions, 0, svgArtwork.item.colorRegions.size()-1, path.id);
                        if (item != null) {
                            path.paint.setColor(item.color);
                        }
                    }
                    canvas.drawPath(path.path, path.paint);
                }
                // If the fragment detached during parsing, paths stays assigned but nothing is
                // shown and the regions are not saved.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBarInit.setVisibility(View.GONE);
                        refreshImage();
                        // Regions built during parsing are saved here once, and the flag is
                        // cleared.
                        if (isNewArtwork) {
                            isNewArtwork = false;
                            database.saveSvgWithDetails(svgArtwork.item, null);
                            System.out.println("Total Size: " + svgArtwork.item.colorRegions.size());
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Held as a field so every progress change posts the same runnable; it shows whatever value
     * percentage holds when it runs.
     */
    private Runnable updatePercentageTask = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null) {
                return;
            }
            tvPercentage.setText(String.valueOf(percentage) + "%");
        }
    };

    /**
     * Fills up to ten shade slots from values derived from the given colour; index 0 is the slot
     * the palette listener makes the new selected colour.
     */
    private int[] buildShades(int color) {
        com.c.a.a.a_2 builder = new com.c.a.a.b(color);
        int[] shades = new int[10];
        for (int i = 0; i < com.c.a.a.c.values().length; i++) {
            shades[i] = builder.a(com.c.a.a.c.values()[i]).a();
        }
        return shades;
    }

    /**
     * Progress dialog that can't be cancelled; kept in progressDialog so discardChanges can
     * dismiss it when done.
     */
    private void showProgress(int text) {
        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(getString(text));
        progressDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorAccent));
        progressDialog.show();
        progressDialog.setCancelable(false);
    }

    /**
     * Runs off the UI thread: clears the canvas, redraws every path in its fill colour with no
     * shader, resets each region's colour to its realcolor, deletes the saved image file and
     * stores the reset regions. The UI step runs only while the fragment is still attached.
     */
    private void discardChanges() {
        showProgress(R.string.discardingChanges);
        new Thread(new Runnable() {
            @Override
            public void run() {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                for (VectorShape.VectorPath path: paths) {
                    path.paint.setColor(path.getFillColor());
                    path.paint.setShader(null);
                    canvas.drawPath(path.path, path.paint);
                }
                for (ColorRegion svgItem : svgArtwork.item.colorRegions) {
                    svgItem.color = svgItem.realcolor;
                }
                // createImageFile gives the same id-based file saveArtwork wrote, so that saved
                // copy is removed.
                fileStorage.deleteFile(fileStorage.createImageFile(String.valueOf(svgArtwork.id)));
                isModified = false;
                // Stored even when the fragment has detached, so the database keeps what was reset.
                database.updateSvgDetails(svgArtwork.item.colorRegions, null);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismissWithAnimation();
                        refreshImage();
                    }
                });
            }
        }).start();
    }

    /**
     * Synchronized on the fragment. Calls the zoom helper's update only on the first draw after
     * onViewCreated, after which firstDraw stays false.
     */
    private synchronized void refreshImage() {
        BitmapDrawable drawable = new BitmapDrawable(this.bitmap);
        mImageView.setImageDrawable(drawable);
        if (firstDraw) {
            photoViewAttacher.update();
            firstDraw = false;
        }
    }

    /**
     * Scales originalSize to the largest size with the same aspect ratio that fits inside
     * sizeToFit; currentWidth actually holds the height that matching sizeToFit's width would
     * need. For 2000x2000 into 1080x1600, height 1080 fits, giving 1080x1080; into 1200x800, 1200
     * exceeds 800, giving 800x800.
     */
    public Point fitAspect(Point originalSize, Point sizeToFit) {
        float aspectRatioOriginal = (float) originalSize.x / originalSize.y;
        float currentWidth = sizeToFit.x / aspectRatioOriginal;
        float newWidth = sizeToFit.x;
        float newHeight;
        if (currentWidth > sizeToFit.y) {
            newWidth = sizeToFit.y * aspectRatioOriginal;
            newHeight = sizeToFit.y;
        } else {
            newHeight = currentWidth;
        }
        return new Point((int) newWidth, (int) newHeight);
    }
}
