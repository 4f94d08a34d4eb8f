/*
 * Checks what a fresh start shows: the home fragment, a hidden action bar, and six carousels whose
 * adapters report Integer.MAX_VALUE items over a set number of distinct values. It also checks the
 * scale of the centred and side items during a scroll, and a hidden banner whose ad is already
 * configured. The second test starts the main activity repeatedly to follow launch counting: the
 * storage permission is requested on the first launch only, and a rating dialog appears from the
 * third launch. That dialog's choices open the store page, open a mail to support, or stop the
 * dialog for good.
 */
package com.Quanerix.Colorfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.Quanerix.Colorfy.ui.HomeFrag;
import com.Quanerix.Colorfy.ui.MainActivity;
import com.Quanerix.Colorfy.utils.AnimationController;
import com.google.android.gms.ads.AdView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.stream.IntStream;

/**
 * The start and the home screen's carousels.
 */
public class HomeTest extends AppTest {

    @Test
    public void startShowsTheHomeScreenWithSixLoopingCarouselsAndNoBanner() throws Exception {
        MainActivity activity = start();

        assertTrue(onScreen(activity) instanceof HomeFrag);
        // The fragment is added with its class name as tag, so a lookup by that tag returns the
        // same instance.
        assertSame(onScreen(activity), activity.getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName()));
        assertFalse(activity.getSupportActionBar().isShowing());
        int[] carousels = {R.id.rvFirst, R.id.rvSecond, R.id.rvThird, R.id.rvFourth, R.id.rvFifth, R.id.rvSixth};
        // Expected distinct counts in carousel order: the second carousel has 8, the rest 10.
        int[] presets = {10, 8, 10, 10, 10, 10};
        for (int i = 0; i < carousels.length; i++) {
            InfiniteScrollAdapter<?> adapter = (InfiniteScrollAdapter<?>)
                    activity.<RecyclerView>findViewById(carousels[i]).getAdapter();
            // An item count of Integer.MAX_VALUE is what lets the carousel scroll on without
            // reaching an end.
            assertEquals(Integer.MAX_VALUE, adapter.getItemCount());
            // The values of the adapter's c over positions 0 to 99, with duplicates dropped, must
            // number exactly presets[i].
            assertEquals(presets[i], IntStream.range(0, 100).map(adapter::c).distinct().count());
        }
        RecyclerView animals = activity.findViewById(R.id.rvFirst);
        ImageView first = (ImageView) centred(animals);
        assertEquals(0xFFFB8C00, ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(32, 32));

        // Pausing the choreographer holds frames so the scroll is caught mid-animation; the test
        // waits for the controller's animating flag, then unpauses and lets the scroll settle.
        ShadowChoreographer.setPaused(true);
        animals.smoothScrollToPosition(animals.getChildAdapterPosition(first) + 1);
        waitUntil(() -> AnimationController.getInstance().animating);
        ShadowChoreographer.setPaused(false);
        idle(1500);
        // After settling, the new centre is at full scale and the former centre is shrunk to 0.9,
        // within 0.001.
        assertEquals(1f, centred(animals).getScaleX(), 0.001f);
        assertEquals(0.9f, first.getScaleX(), 0.001f);

        RelativeLayout banner = activity.findViewById(R.id.adContainerView);
        // The banner container stays gone on start, though its ad view already carries the unit
        // id, a 50 dp high size and a request naming the test device, and shows the loaded text.
        assertEquals(View.GONE, banner.getVisibility());
        AdView ad = (AdView) banner.getChildAt(0);
        assertEquals(activity.getString(R.string.adUnitId), ad.getAdUnitId());
        assertEquals(50, ad.getAdSize().getHeight());
        assertEquals(activity.getString(R.string.deviceId), ad.getRequest().getTestDevices().get(0));
        assertEquals("Ad", ad.getText().toString());
    }

    @Test
    public void launchesAskForStorageOnceAndOfferRatingFromTheThirdUntilNever() {
        // Denying write storage before the first start makes that launch request it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity first = start();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted, the second launch requests nothing and shows no rating
        // dialog yet.
        shadowOf(first.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity second = start();
        assertNull(shadowOf(second).getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainActivity third = start();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Four choices, the last being never; item 0 starts a view intent for the package's store
        // page.
        assertEquals(4, ask.getListView().getCount());
        shadowOf(ask).clickOnItem(0);
        Intent rate = shadowOf(third).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.Quanerix.Colorfy", rate.getDataString());

        MainActivity fourth = start();
        // Item 1 starts a mailto intent for the support address.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("mailto:" + fourth.getString(R.string.emailSupport),
                shadowOf(fourth).getNextStartedActivity().getDataString());

        start();
        // Item 3 stores the stop flag; after the recorded dialogs are cleared, the next launch
        // shows none.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
