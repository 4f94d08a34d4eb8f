/*
 * Builds the main activity through Robolectric and prints the fragment in the container with its
 * tag. For each of the six carousels it also prints the resource entry name, the category name at
 * the same index, and the count of distinct values from the adapter's c over positions 0 to 99. It
 * then draws the whole window into an ARGB bitmap and writes it as a PNG to target/start.png.
 * Unlike the other tests it does not extend AppTest and runs under its own Robolectric runner.
 */
package com.Quanerix.Colorfy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.Quanerix.Colorfy.model.PresetManager;
import com.Quanerix.Colorfy.ui.MainActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.stream.IntStream;

/**
 * Starts the app as the phone would (mvn -B test -Dtest=StartApp): prints what the screen shows
 * and saves a picture of it to target/start.png. Surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs work posted during setup, so the fragment and the carousel
        // adapters are in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        System.out.println("On screen: " + shown.getClass().getSimpleName() + ", tagged " + shown.getTag());
        int[] carousels = {R.id.rvFirst, R.id.rvSecond, R.id.rvThird, R.id.rvFourth, R.id.rvFifth, R.id.rvSixth};
        for (int i = 0; i < carousels.length; i++) {
            DiscreteScrollView carousel = activity.findViewById(carousels[i]);
            InfiniteScrollAdapter<?> adapter = (InfiniteScrollAdapter<?>) carousel.getAdapter();
            // The printout pairs carousel i with category i, so it is only meaningful while both
            // lists keep the same order.
            System.out.println(activity.getResources().getResourceEntryName(carousels[i]) + ": "
                    + PresetManager.getInstance().getCategories().get(i).name + ", "
                    + IntStream.range(0, 100).map(adapter::c).distinct().count() + " presets");
        }

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The target directory must already exist, or opening the stream fails; try-with-resources
        // closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved a picture of the screen to target/start.png");
    }
}
