/*
 * Base for the Robolectric app tests. freshProcess runs before each test and resets every static
 * field that would otherwise carry state from one test to the next. It also grants storage and
 * points external storage at the parent of the public Pictures folder. The static helpers drive
 * the real screens by starting MainActivity, opening the first Animals preset, tapping the picture
 * at fractions of its shown size, and advancing the main looper. Other helpers read back what the
 * app stored or wrote.
 */
package com.Quanerix.Colorfy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Quanerix.Colorfy.database.SvgRepository;
import com.Quanerix.Colorfy.model.CategoryItem;
import com.Quanerix.Colorfy.model.PresetManager;
import com.Quanerix.Colorfy.ui.ColorfyFrag;
import com.Quanerix.Colorfy.ui.MainActivity;
import com.Quanerix.Colorfy.ui.SubActivity;
import com.Quanerix.Colorfy.utils.AnimationController;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the app tests share: a fresh process for each test (the app's singletons cleared, storage
 * granted), and the user's steps: start, open a preset, tap the picture, wait for the app's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshProcess() throws Exception {
        // Nulls the static instance field of each singleton, so the next getInstance builds a new
        // one. For example, SvgRepository then creates its database again for this test's
        // application.
        for (Class<?> singleton : new Class<?>[]{SvgRepository.class, PresetManager.class, AnimationController.class}) {
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // ButterKnife's debouncing listener turns a static flag off on each click and turns it
        // back on through a posted task. If that task never ran, later clicks would be ignored, so
        // the flag is forced back on.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // FileProvider keeps a static cache of path strategies keyed by authority. An entry left
        // by an earlier test would point at that test's directories.
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a phone, the public folders lie in the external storage
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
    }

    /** Lets the main looper run, with the clock moving, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // A 30-second wall-clock limit, so a condition that never holds fails the test rather than
        // hanging it.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves Robolectric's clock 50 ms ahead and runs the tasks that fall due. The
            // short real sleep gives the app's background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return activity;
    }

    static Fragment onScreen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The item nearest the middle of a carousel. */
    static View centred(RecyclerView carousel) {
        // Compares left + right, which is twice the child's centre, with the carousel width. For a
        // width of 1000, a child spanning 400 to 600 scores 0 and is the one picked.
        View best = null;
        for (int i = 0; i < carousel.getChildCount(); i++) {
            View child = carousel.getChildAt(i);
            if (best == null || Math.abs(child.getLeft() + child.getRight() - carousel.getWidth())
                    < Math.abs(best.getLeft() + best.getRight() - carousel.getWidth())) {
                best = child;
            }
        }
        return best;
    }

    /** Taps the first preset of the Animals carousel and waits until its picture has loaded. */
    static ColorfyFrag openFirstAnimal(MainActivity activity) throws InterruptedException {
        // The tap repeats until a ColorfyFrag fills the container, because the carousel may not be
        // laid out or ready to react on the first try.
        waitUntil(() -> {
            centred(activity.findViewById(R.id.rvFirst)).performClick();
            idle(10);
            return onScreen(activity) instanceof ColorfyFrag;
        });
        // The picture counts as loaded once progressBarInit is GONE.
        waitUntil(() -> activity.findViewById(R.id.progressBarInit).getVisibility() == View.GONE);
        return (ColorfyFrag) onScreen(activity);
    }

    static Bitmap picture(MainActivity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivImage)).getDrawable()).getBitmap();
    }

    /** A single tap on the picture at a fraction of its width and height. */
    static void tapPicture(MainActivity activity, float x, float y) {
        ImageView image = activity.findViewById(R.id.ivImage);
        Drawable drawable = image.getDrawable();
        // Maps the drawable's own bounds through the image matrix into view coordinates. A
        // 2000-wide drawable shown at scale 0.5 with left 40 spans 40 to 1040, so x = 0.25 taps at
        // 290.
        RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        image.getImageMatrix().mapRect(shown);
        long now = SystemClock.uptimeMillis();
        float px = shown.left + x * shown.width();
        float py = shown.top + y * shown.height();
        // A down and an up at the same point 50 ms apart make one tap. The idle that follows lets
        // the app handle the tap and run any work it posted.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
        idle(500);
    }

    /** The stored artworks, read as the app reads them, off the main thread. */
    @SuppressWarnings("unchecked")
    static List<CategoryItem> stored() {
        Object[] result = new Object[1];
        // The one-element array carries the result out of the lambda, and join makes the read
        // finish before it is returned.
        Thread reader = new Thread(() -> result[0] = SvgRepository.getInstance().svgDao.getAllSvgFiles());
        reader.start();
        try {
            reader.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return (List<CategoryItem>) result[0];
    }

    /**
     * Reads back a picture the app wrote to disk, so its pixels can be checked.
     */
    static Bitmap decode(String path) throws java.io.IOException {
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            return android.graphics.BitmapFactory.decodeStream(in);
        }
    }

    /** Opens the intent that the activity started last, as the phone would. */
    static SubActivity startNext(FragmentActivity activity) {
        // Returns the latest started intent and removes it, so a second call returns a different
        // one or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, next).setup().get();
        idle(100);
        return sub;
    }
}
