/*
 * Tests the colouring screen through MainActivity, using the first Animals preset, which has id 3.
 * Once loaded, its 2000-pixel-wide picture is black at the corner and the middle, with white areas
 * at a quarter and three quarters of the width. These tests store them as pathId 2 (left) and 3
 * (right). colorAt reads pixels by fraction, region fetches a stored ColorRegion of preset 3, and
 * paintLeft taps the left area and waits until the new colour is stored. The tests cover loading,
 * the palette and shades, painting, restoring, saving, reset, and the case where the
 * Pictures/Colorfy folder cannot be made.
 */
package com.Quanerix.Colorfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Quanerix.Colorfy.adapter.ColorsListAdapter;
import com.Quanerix.Colorfy.model.Category;
import com.Quanerix.Colorfy.model.CategoryItem;
import com.Quanerix.Colorfy.model.ColorRegion;
import com.Quanerix.Colorfy.ui.ColorfyFrag;
import com.Quanerix.Colorfy.ui.DoneFrag;
import com.Quanerix.Colorfy.ui.HomeFrag;
import com.Quanerix.Colorfy.ui.MainActivity;
import com.Quanerix.Colorfy.ui.SubActivity;
import com.Quanerix.Colorfy.utils.MediaFileHelper;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.stream.IntStream;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The colouring screen, driven from MainActivity.
 */
public class ColouringTest extends AppTest {

    private static final int WHITE = Color.WHITE;

    /**
     * Turns fractions into pixel indices. On a 2000-wide bitmap, x = 0.25 reads column 500.
     */
    private static int colorAt(Bitmap bitmap, float x, float y) {
        return bitmap.getPixel((int) (x * bitmap.getWidth()), (int) (y * bitmap.getHeight()));
    }

    /**
     * Allows a difference of under 12 per channel, for pictures read back from files whose pixels
     * may differ slightly from the screen. For example, red 200 against 210 passes.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
    }

    /**
     * Returns null when preset 3 is not stored or has no region with that pathId.
     */
    private static ColorRegion region(int pathId) {
        for (CategoryItem item : stored()) {
            if (item.svgFile.svgId == 3) {
                for (ColorRegion region : item.colorRegions) {
                    if (region.pathId == pathId) {
                        return region;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Stores happen off the main thread, so the test waits until path 2's stored colour equals the
     * pixel the tap painted.
     */
    private static int paintLeft(MainActivity activity) throws InterruptedException {
        tapPicture(activity, 0.25f, 0.5f);
        int painted = colorAt(picture(activity), 0.25f, 0.5f);
        waitUntil(() -> region(2).color == painted);
        return painted;
    }

    @Test
    public void tapOnPresetOpensItsColouringScreenOnTheBackStack() throws Exception {
        MainActivity activity = start();
        ColorfyFrag colorfy = openFirstAnimal(activity);

        Category category = colorfy.getArguments().getParcelable("svg");
        assertEquals(3, category.id);
        // The preset tap pushes one back-stack entry, named after HomeFrag's class.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(HomeFrag.class.getName(), activity.getSupportFragmentManager().getBackStackEntryAt(0).getName());
    }

    @Test
    public void newPictureLoadsDrawsAndStoresOneRegionPerColourablePath() throws Exception {
        MainActivity activity = start();
        waitUntil(() -> {
            centred(activity.findViewById(R.id.rvFirst)).performClick();
            // Running the transaction at once shows the screen before loading ends, while the
            // progress bar is visible and the percentage still reads 0%.
            activity.getSupportFragmentManager().executePendingTransactions();
            return onScreen(activity) instanceof ColorfyFrag;
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBarInit).getVisibility());
        assertEquals("0%", ((TextView) activity.findViewById(R.id.tvPercentage)).getText().toString());

        waitUntil(() -> activity.findViewById(R.id.progressBarInit).getVisibility() == View.GONE);
        Bitmap bitmap = picture(activity);
        assertEquals(2000, bitmap.getWidth());
        assertEquals(Color.BLACK, colorAt(bitmap, 0.01f, 0.01f));
        assertEquals(Color.BLACK, colorAt(bitmap, 0.5f, 0.5f));
        assertEquals(WHITE, colorAt(bitmap, 0.25f, 0.5f));
        assertEquals(WHITE, colorAt(bitmap, 0.75f, 0.5f));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adContainerView).getVisibility());

        // The first stored row appears only after background work, so the test waits for it before
        // counting.
        waitUntil(() -> !stored().isEmpty());
        List<CategoryItem> items = stored();
        assertEquals(1, items.size());
        assertEquals(3, items.get(0).svgFile.svgId);
        // Only the two white areas are stored, as pathIds 2 and 3 in that order, and path 3 keeps
        // white as its realcolor. The black parts get no row.
        assertEquals(2, items.get(0).colorRegions.size());
        assertEquals(2, items.get(0).colorRegions.get(0).pathId);
        assertEquals(3, items.get(0).colorRegions.get(1).pathId);
        assertEquals(WHITE, items.get(0).colorRegions.get(1).realcolor);
    }

    @Test
    public void aViewMadeAgainForTheLoadedFragmentShowsThePicture() throws Exception {
        MainActivity activity = start();
        ColorfyFrag colorfy = openFirstAnimal(activity);
        // as the fragment manager does when a fragment leaves for the back stack and comes back
        activity.getSupportFragmentManager().beginTransaction().detach(colorfy).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(colorfy).commitNow();
        idle(100);
        assertEquals(WHITE, colorAt(picture(activity), 0.25f, 0.5f));
    }

    @Test
    public void paletteLoopsAndItsCurrentColourGivesTheShadesToPaintWith() throws Exception {
        MainActivity activity = start();
        openFirstAnimal(activity);
        DiscreteScrollView palette = activity.findViewById(R.id.recyclerView);
        InfiniteScrollAdapter<?> looping = (InfiniteScrollAdapter<?>) palette.getAdapter();
        // The adapter reports Integer.MAX_VALUE items. Across its first 100 positions, c yields 19
        // distinct values.
        assertEquals(Integer.MAX_VALUE, looping.getItemCount());
        assertEquals(19, IntStream.range(0, 100).map(looping::c).distinct().count());

        // Gives the palette time to settle on its current colour and fill the shade grid.
        idle(1000);
        int purple = ContextCompat.getColor(activity, R.color.md_purple_A700);
        ColorsListAdapter shades = (ColorsListAdapter) ((androidx.recyclerview.widget.RecyclerView)
                activity.findViewById(R.id.rvColor)).getAdapter();
        // The shades are ten colours derived from the current palette colour, with purple A700 at
        // index 5. A first tap paints with shade 0.
        assertEquals(10, shades.colors.length);
        assertEquals(purple, shades.colors[5]);
        assertEquals(shades.colors[0], paintLeft(activity));

        // Choosing shade 7 changes the colour of the next tap, which here lands on the right area.
        activity.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.rvColor)
                .findViewHolderForAdapterPosition(7).itemView.performClick();
        tapPicture(activity, 0.75f, 0.5f);
        assertEquals(shades.colors[7], colorAt(picture(activity), 0.75f, 0.5f));
    }

    @Test
    public void tapPaintsTheRegionUnderItAndStoresItsColourButNotOutlinesOrOutside() throws Exception {
        MainActivity activity = start();
        openFirstAnimal(activity);

        int painted = paintLeft(activity);
        // The left area changes, while the right area stays white on screen and path 3 stays white
        // in storage.
        assertNotEquals(WHITE, painted);
        assertEquals(WHITE, colorAt(picture(activity), 0.75f, 0.5f));
        assertEquals(WHITE, region(3).color);

        // Taps on the black middle and at 1.2, outside the picture, must leave every pixel as it
        // was.
        tapPicture(activity, 0.5f, 0.5f);
        tapPicture(activity, 1.2f, 0.5f);
        Bitmap bitmap = picture(activity);
        assertEquals(Color.BLACK, colorAt(bitmap, 0.5f, 0.5f));
        assertEquals(WHITE, colorAt(bitmap, 0.75f, 0.5f));
        assertEquals(painted, colorAt(bitmap, 0.25f, 0.5f));
    }

    @Test
    public void coloursComeBackOnReopeningAndAfterARestart() throws Exception {
        MainActivity activity = start();
        openFirstAnimal(activity);
        int painted = paintLeft(activity);
        // Leaves for the home screen, and reopening must bring back the painted colour from
        // storage.
        activity.findViewById(R.id.ivBack).performClick();
        idle(100);

        openFirstAnimal(activity);
        assertEquals(painted, colorAt(picture(activity), 0.25f, 0.5f));
        assertEquals(WHITE, colorAt(picture(activity), 0.75f, 0.5f));

        // Clears the singletons as a new process would, while the stored database remains.
        // Reopening then shows the colour again, and the preset is still stored only once.
        freshProcess();
        MainActivity restarted = start();
        openFirstAnimal(restarted);
        assertEquals(painted, colorAt(picture(restarted), 0.25f, 0.5f));
        assertEquals(1, stored().size());
    }

    @Test
    public void backSavesAChangedPictureToItsOwnFileAndTheHomeItemShowsIt() throws Exception {
        MainActivity activity = start();
        File own = MediaFileHelper.getInstance().createImageFile("3");
        openFirstAnimal(activity);
        // Backing out without changes returns home, does not finish the activity and writes no
        // file. Up behaves the same and starts no other activity.
        activity.onBackPressed();
        idle(100);
        assertTrue(onScreen(activity) instanceof HomeFrag);
        assertFalse(activity.isFinishing());
        assertFalse(own.exists());
        openFirstAnimal(activity);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle(100);
        assertTrue(onScreen(activity) instanceof HomeFrag);
        assertNull(shadowOf(activity).getNextStartedActivity());

        openFirstAnimal(activity);
        int painted = paintLeft(activity);
        activity.findViewById(R.id.ivBack).performClick();
        idle(100);
        assertTrue(onScreen(activity) instanceof HomeFrag);
        // After painting, back writes the colouring to the preset's own file and empties the back
        // stack.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(near(painted, colorAt(decode(own.getPath()), 0.25f, 0.5f)));

        ImageView item = (ImageView) centred(activity.findViewById(R.id.rvFirst));
        // The home item loads its file through Glide, asynchronously, so the test waits until the
        // shown bitmap carries the painted colour.
        waitUntil(() -> item.getDrawable() instanceof BitmapDrawable
                && near(painted, colorAt(((BitmapDrawable) item.getDrawable()).getBitmap(), 0.25f, 0.5f)));
    }

    @Test
    public void saveWritesTheFilesAndOpensTheDoneScreenWithTheInterstitial() throws Exception {
        MainActivity activity = start();
        openFirstAnimal(activity);
        int painted = paintLeft(activity);
        activity.findViewById(R.id.ivSave).performClick();

        // Saving also writes the preset's own file right away.
        assertTrue(MediaFileHelper.getInstance().createImageFile("3").exists());
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(DoneFrag.class.getName(), done.getStringExtra("fragment"));
        String path = done.getBundleExtra("args").getString("url");
        // The done screen receives the path of a new picture under Pictures/Colorfy/img_. That
        // path also goes out in a media-scan broadcast, and a dialog is shown.
        assertTrue(path.contains("/Pictures/Colorfy/img_"));
        assertTrue(near(painted, colorAt(decode(path), 0.25f, 0.5f)));
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(path, scan.getData().getPath());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Lets the screen settle before the menu's save item is used; that route must open
        // SubActivity as well.
        idle(1000);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(SubActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetAsksFirstAndDiscardRestoresTheOriginalColours() throws Exception {
        MainActivity activity = start();
        openFirstAnimal(activity);
        int painted = paintLeft(activity);
        activity.findViewById(R.id.ivSave).performClick();
        File own = MediaFileHelper.getInstance().createImageFile("3");
        assertTrue(own.exists());
        idle(1000);

        // Reset first asks in a dialog. Cancel closes it and keeps the painted colour.
        activity.findViewById(R.id.ivReset).performClick();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        idle(1000);
        assertFalse(ask.isShowing());
        assertEquals(painted, colorAt(picture(activity), 0.25f, 0.5f));

        idle(1000);
        activity.findViewById(R.id.ivReset).performClick();
        ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming turns the area white again, deletes the preset's own file and stores white
        // for path 2.
        waitUntil(() -> colorAt(picture(activity), 0.25f, 0.5f) == WHITE);
        assertFalse(own.exists());
        waitUntil(() -> region(2).color == WHITE);
    }

    @Test
    public void withoutAPicturesFolderHomeSaveDiscardAndBackGoOnWithNoFile() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file named Colorfy occupies the folder's path, so the app cannot create the
        // folder. Save then stays on this screen and starts nothing, while reset and back still
        // work.
        assertTrue(new File(pictures, "Colorfy").createNewFile());
        MainActivity activity = start();
        openFirstAnimal(activity);
        paintLeft(activity);

        activity.findViewById(R.id.ivSave).performClick();
        idle(1000);
        assertTrue(onScreen(activity) instanceof ColorfyFrag);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.ivReset).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitUntil(() -> region(2).color == WHITE);
        idle(1000);
        activity.findViewById(R.id.ivBack).performClick();
        idle(100);
        assertTrue(onScreen(activity) instanceof HomeFrag);
    }
}
