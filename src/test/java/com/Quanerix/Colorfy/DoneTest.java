/*
 * Drives the done screen that a save opens, then checks four things: its picture, back and home
 * buttons; its share buttons with and without target apps installed; the privacy link on both the
 * home and done screens; and the exit screen reached by pressing back on home. Four of the five
 * tests begin with openDoneScreen, which keeps the intent the save produced in doneIntent so later
 * steps can rebuild the same screen or read its arguments. Clicks go through tap, which returns
 * the next intent the activity started, or null when none was started. Packages are registered
 * with Robolectric's package manager so share targets can be made present or absent.
 */
package com.Quanerix.Colorfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Quanerix.Colorfy.ui.ColorfyFrag;
import com.Quanerix.Colorfy.ui.DoneFrag;
import com.Quanerix.Colorfy.ui.ExitActivity;
import com.Quanerix.Colorfy.ui.MainActivity;
import com.Quanerix.Colorfy.ui.SubActivity;
import com.Quanerix.Colorfy.ui.WebviewFrag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The done screen, sharing, the privacy page and the exit screen.
 */
public class DoneTest extends AppTest {

    /**
     * Set by openDoneScreen or start; after the done screen closes, the first test checks that
     * this activity shows the colouring fragment again.
     */
    private MainActivity main;
    /**
     * The intent the save started; reused to build a second done screen and to read the saved
     * picture's url from its "args" bundle.
     */
    private Intent doneIntent;

    /** Colours nothing, saves, and opens the done screen that the save asked for. */
    private SubActivity openDoneScreen() throws Exception {
        main = start();
        openFirstAnimal(main);
        // The save click is made with no colour applied, and its started intent is read only after
        // the wait.
        main.findViewById(R.id.ivSave).performClick();
        idle(1000);
        doneIntent = shadowOf(main).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so its fragment and views
        // exist before the caller looks them up.
        SubActivity done = Robolectric.buildActivity(SubActivity.class, doneIntent).setup().get();
        idle(1000);
        return done;
    }

    /**
     * Registers a bare PackageInfo with only the package name set, so the app's lookups see that
     * package as installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    private static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text exactly; a view
     * that is not a ViewGroup ends the loop at once because the instanceof check fails.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call consumes the next started intent, so consecutive taps on one activity see only
     * their own intent, or null if the click started nothing.
     */
    private static Intent tap(SubActivity done, int id) {
        done.findViewById(id).performClick();
        idle(1000);
        return shadowOf(done).getNextStartedActivity();
    }

    @Test
    public void doneScreenShowsThePictureAndGoesBackOrHome() throws Exception {
        SubActivity done = openDoneScreen();
        assertTrue(onScreen(done) instanceof DoneFrag);
        ImageView picture = done.findViewById(R.id.ivMain);
        // Waits for the drawable to become a BitmapDrawable instead of checking at once, since it
        // may not be set when setup returns.
        waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertTrue(done.findViewById(R.id.rotateView6).getAnimation().hasStarted());
        assertEquals(View.VISIBLE, done.findViewById(R.id.adContainerView).getVisibility());

        // Back starts no activity; it only finishes the done screen.
        assertNull(tap(done, R.id.ivBack));
        assertTrue(done.isFinishing());
        assertTrue(onScreen(main) instanceof ColorfyFrag);

        // A fresh done screen is built from the same intent because the first one is already
        // finishing.
        SubActivity again = Robolectric.buildActivity(SubActivity.class, doneIntent).setup().get();
        Intent home = tap(again, R.id.ivHome);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking checks only the clear-top bit, so other flags on the home intent do not affect
        // the result.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void shareSendsThePictureStraightToAnInstalledAppOrThroughTheChooser() throws Exception {
        SubActivity done = openDoneScreen();
        install("com.instagram.android");
        install("com.whatsapp");
        install("com.google.android.apps.messaging");

        Intent instagram = tap(done, R.id.ivInstagram);
        assertEquals(Intent.ACTION_SEND, instagram.getAction());
        assertEquals("image/jpeg", instagram.getType());
        assertEquals("com.instagram.android", instagram.getPackage());
        // The read grant lets the receiving app open the content uri served through the app's file
        // provider authority.
        assertTrue((instagram.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = instagram.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.Quanerix.Colorfy.fileProvider", stream.getAuthority());
        // The shared file's path must end with the last segment of the url the save passed to the
        // done screen, tying the share to the picture just saved.
        assertTrue(stream.getPath().endsWith(Uri.parse(doneIntent.getBundleExtra("args").getString("url")).getLastPathSegment()));
        assertEquals(done.getString(R.string.action_share_text, "com.Quanerix.Colorfy"),
                instagram.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("com.whatsapp", tap(done, R.id.ivWhatsApp).getPackage());
        assertEquals("com.google.android.apps.messaging", tap(done, R.id.ivMessage).getPackage());
        // Once the mms package is also installed, the message button targets it instead of the
        // messaging package installed earlier.
        install("com.android.mms");
        assertEquals("com.android.mms", tap(done, R.id.ivMessage).getPackage());

        Intent chooser = tap(done, R.id.ivShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(done.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the send intent, which names no package, so the user picks the target.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertNull(send.getPackage());
    }

    @Test
    public void shareToAMissingAppSaysItIsNotInstalledAndSendsNothing() throws Exception {
        SubActivity done = openDoneScreen();
        // Searching from the decor view covers the whole window's view tree.
        View screen = done.getWindow().getDecorView();

        // With none of the packages installed, each button starts nothing and shows its own
        // not-installed text instead.
        assertNull(tap(done, R.id.ivInstagram));
        assertTrue(shows(screen, done.getString(R.string.instagram_not_installed)));
        assertNull(tap(done, R.id.ivWhatsApp));
        assertTrue(shows(screen, done.getString(R.string.whatsapp_not_installed)));
        assertNull(tap(done, R.id.ivMessage));
        assertTrue(shows(screen, done.getString(R.string.mms_not_installed)));
    }

    @Test
    public void privacyOnTheHomeAndDoneScreensOpensThePolicyPage() throws Exception {
        SubActivity done = openDoneScreen();
        Intent fromDone = tap(done, R.id.privacy);
        // The done screen names the web view fragment in its intent and carries the policy url in
        // "args", which is compared with the home screen's result below.
        assertEquals(WebviewFrag.class.getName(), fromDone.getStringExtra("fragment"));

        main = start();
        main.findViewById(R.id.privacy).performClick();
        SubActivity page = startNext(main);
        assertTrue(onScreen(page) instanceof WebviewFrag);
        String url = main.getString(R.string.privacyPolicyUrl);
        // The fragment's root view is cast to WebView so the last loaded url can be read from its
        // shadow.
        assertEquals(url, shadowOf((WebView) onScreen(page).getView()).getLastLoadedUrl());
        assertEquals(url, fromDone.getBundleExtra("args").getString("url"));
        // The url's last segment must name an app asset whose first read returns above 0, so the
        // asset is not empty (read gives -1 at end of stream) and its first byte is not zero.
        assertTrue(main.getAssets().open(Uri.parse(url).getLastPathSegment()).read() > 0);
    }

    @Test
    public void backOnHomeOpensTheExitScreenWhoseAnswersCloseOrReturn() throws Exception {
        main = start();
        // Back on home both starts the exit activity and finishes the main one, while a dialog is
        // left showing.
        main.onBackPressed();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Yes finishes the exit screen without starting anything; No below instead starts the main
        // activity again before finishing.
        ExitActivity leave = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        leave.findViewById(R.id.yes).performClick();
        idle(100);
        assertTrue(leave.isFinishing());
        assertNull(shadowOf(leave).getNextStartedActivity());

        ExitActivity stay = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        stay.findViewById(R.id.no).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(stay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stay.isFinishing());
    }
}
