/*
 * Exercises the rules beneath the screens through the app's singletons and plain objects. These
 * cover region ids assigned on save, loading of stored items with their regions, vector path
 * reading and fitting, the aspect fit, and picture file naming and placement. A final test covers
 * the network check and its effect on the banner. save blocks on a latch until the repository's
 * callback fires, so each later step sees the earlier write. artwork builds items whose regions
 * are all red over white with path ids from 1, and find picks a stored item by svg id.
 */
package com.Quanerix.Colorfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import com.Quanerix.Colorfy.database.SvgDao;
import com.Quanerix.Colorfy.database.SvgRepository;
import com.Quanerix.Colorfy.model.CategoryItem;
import com.Quanerix.Colorfy.model.CategoryRef;
import com.Quanerix.Colorfy.model.ColorRegion;
import com.Quanerix.Colorfy.ui.ColorfyFrag;
import com.Quanerix.Colorfy.ui.MainActivity;
import com.Quanerix.Colorfy.utils.MediaFileHelper;
import com.Quanerix.Colorfy.utils.ShareUtils;
import com.Quanerix.Colorfy.vector.VectorShape;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The rules the screens rest on: storage numbering and loading, the vector reader, the picture's
 * fit, the file paths and the network check.
 */
public class RulesTest extends AppTest {

    private static CategoryItem artwork(int svgId, int regions) {
        CategoryItem item = new CategoryItem();
        item.svgFile = new CategoryRef(svgId);
        item.colorRegions = new ArrayList<>();
        for (int pathId = 1; pathId <= regions; pathId++) {
            item.colorRegions.add(new ColorRegion(svgId, Color.RED, Color.WHITE, pathId));
        }
        return item;
    }

    /**
     * Blocks the test thread until the repository calls back; a callback that never fires would
     * hang the test.
     */
    private static void save(CategoryItem item) throws InterruptedException {
        CountDownLatch saved = new CountDownLatch(1);
        SvgRepository.getInstance().saveSvgWithDetails(item, result -> saved.countDown());
        saved.await();
    }

    /**
     * Takes the first match; get() throws if no stored item has that svg id.
     */
    private static CategoryItem find(List<CategoryItem> items, int svgId) {
        return items.stream().filter(item -> item.svgFile.svgId == svgId).findFirst().get();
    }

    @Test
    public void detailIdsFollowTheHighestAndDetailsLoadInBatchesForEveryFile() throws Exception {
        // Item 7 has no regions, so 8's three regions get ids 1, 2, 3 and 9's two get 4, 5,
        // continuing from the highest stored id rather than from their path ids.
        save(artwork(7, 0));
        save(artwork(8, 3));
        save(artwork(9, 2));
        SvgDao dao = SvgRepository.getInstance().svgDao;
        // Inserts 1500 bare files with ids 10 to 1509 straight through the dao on a separate
        // thread, joined before the next save.
        Thread more = new Thread(() -> {
            for (int svgId = 10; svgId < 1510; svgId++) {
                dao.insertSvgFile(new CategoryRef(svgId));
            }
        });
        more.start();
        more.join();
        // Item 1600's only region gets id 6, one past the highest region id 5; the bare files add
        // no regions.
        save(artwork(1600, 1));

        List<CategoryItem> items = stored();
        // That gives 1504 items: 7, 8, 9, the 1500 bare files and 1600; 1200 is a bare file deep
        // in the range whose region list must load empty.
        assertEquals(1504, items.size());
        assertTrue(find(items, 7).colorRegions.isEmpty());
        assertTrue(find(items, 1200).colorRegions.isEmpty());
        assertEquals(Arrays.asList(1, 2, 3), find(items, 8).colorRegions.stream().map(r -> r.id).collect(java.util.stream.Collectors.toList()));
        assertEquals(Arrays.asList(4, 5), find(items, 9).colorRegions.stream().map(r -> r.id).collect(java.util.stream.Collectors.toList()));
        // The loaded region keeps the colour and real colour it was saved with.
        ColorRegion last = find(items, 1600).colorRegions.get(0);
        assertEquals(6, last.id);
        assertEquals(Color.RED, last.color);
        assertEquals(Color.WHITE, last.realcolor);
    }

    @Test
    public void vectorPathsAreReadInOrderAndFittedCentredIntoTheBounds() {
        VectorShape shape = new VectorShape(RuntimeEnvironment.getApplication(), R.raw.ic_a3);
        List<Object> counts = new ArrayList<>();
        // The callback values arrive as 0, 1, 2, 3 in that order.
        shape.loadPaths(counts::add);
        List<VectorShape.VectorPath> paths = shape.getPaths();
        assertEquals(Arrays.asList(0, 1, 2, 3), counts);
        assertEquals(3, paths.get(2).id);
        assertEquals(Color.BLACK, paths.get(0).getFillColor());
        assertEquals(Color.WHITE, paths.get(1).getFillColor());

        // At 400 by 200 the shape is fitted to the 200 height and centred, so the first path's
        // clip spans x 100 to 300, leaving a 100 margin on each side.
        shape.resize(400, 200);
        assertEquals(new Rect(100, 0, 300, 200), paths.get(0).clipRegion.getBounds());
        assertTrue(paths.get(1).clipRegion.contains(150, 100));
        assertFalse(paths.get(1).clipRegion.contains(250, 100));
        // Resizing again recomputes the clip regions for the new size instead of keeping the
        // earlier ones.
        shape.resize(2000, 2000);
        assertEquals(new Rect(100, 100, 960, 1900), paths.get(1).clipRegion.getBounds());
    }

    @Test
    public void fitAspectKeepsThePictureRatioInsideTheView() {
        ColorfyFrag colorfy = new ColorfyFrag();
        // The picture is scaled to fit inside the view with its ratio kept: a 2000 square in 1080
        // by 1500 is limited by width, giving 1080 by 1080; 100 by 200 in 300 by 300 is limited by
        // height at scale 1.5, giving 150 by 300.
        assertEquals(new Point(1080, 1080), colorfy.fitAspect(new Point(2000, 2000), new Point(1080, 1500)));
        assertEquals(new Point(150, 300), colorfy.fitAspect(new Point(100, 200), new Point(300, 300)));
    }

    @Test
    public void picturesGoUnderPicturesColorfy() {
        MediaFileHelper files = MediaFileHelper.getInstance();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A named image file goes under Colorfy/.Temp in the public pictures folder with no
        // extension; a null name gives an upper-case IMG_ timestamp ending in .jpg.
        assertEquals(new File(pictures, "Colorfy/.Temp/3"), files.createImageFile("3"));
        assertTrue(files.createImageFile(null).getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertEquals(new File(pictures, "Colorfy/mine.jpg"), files.createPictureFile("mine", null, ".jpg"));
        // With a null name, the picture file gets a lower-case img_ timestamp plus the given
        // extension, and its subfolder is created on disk.
        File unnamed = files.createPictureFile(null, "sub", ".png");
        assertEquals(new File(pictures, "Colorfy/sub"), unnamed.getParentFile());
        assertTrue(unnamed.getParentFile().isDirectory());
        assertTrue(unnamed.getName().matches("img_\\d{8}_\\d{6}\\.png"));
        // Deleting a file that does not exist returns false.
        assertFalse(files.deleteFile(new File(pictures, "absent")));
    }

    @Test
    public void networkCountsOnlyWhenConnectedAndTheBannerHidesOffline() throws Exception {
        ShareUtils share = ShareUtils.getInstance();
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's default network counts as available; a null context, a disconnected
        // network or no active network do not.
        assertTrue(share.isNetworkAvailable(app));
        assertFalse(share.isNetworkAvailable(null));
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(share.isNetworkAvailable(app));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(share.isNetworkAvailable(app));

        // The active network is still null from above, so the banner on the colouring screen stays
        // gone.
        MainActivity activity = start();
        openFirstAnimal(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.adContainerView).getVisibility());
    }
}
