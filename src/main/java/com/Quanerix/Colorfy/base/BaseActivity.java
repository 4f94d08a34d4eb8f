/*
 * Base for the app's activities. It swaps fragments into R.id.container and starts SubActivity
 * with a fragment class name and arguments. It also holds one interstitial ad and shows or hides
 * the menu's save item. onCreate requests storage permission and starts loading the interstitial.
 * The Up button, the back key and the save item go to the ColorfyFrag in the container when there
 * is one, and otherwise take the default path.
 */
package com.Quanerix.Colorfy.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Quanerix.Colorfy.R;
import com.Quanerix.Colorfy.ui.ColorfyFrag;
import com.Quanerix.Colorfy.ui.SubActivity;
import com.Quanerix.Colorfy.utils.PermissionHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows fragments in R.id.container, opens SubActivity, holds the interstitial and the options
 * menu's save item, and sends back to the ColorfyFrag on screen.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Intent extra keys written by openSubActivity and read back by SubActivity's onCreate.
     */
    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGS = "args";

    private InterstitialAd interstitialAd;
    /**
     * False by default, so the save item stays hidden until a screen turns it on with
     * setPrimaryMenuItemVisible.
     */
    private boolean primaryMenuItemVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionHelper.getInstance().requestStoragePermission(this);
        interstitialAd = new InterstitialAd(this);
        // Loading starts here so the ad may be ready by the time showInterstitialIfLoaded is
        // called. If it is not ready then, nothing is shown.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Replaces the container's fragment with a new fragmentClassName tagged with that name, and
     * puts the step on the back stack under backStackName unless it is null.
     */
    public void showAnimatedFragment(String fragmentClassName, String backStackName, Bundle args) {
        // Built through the FragmentFactory from the class name. The same name is the fragment's
        // tag, so the fragment can be found again by its class name.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), fragmentClassName);
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.container, fragment, fragmentClassName);
        // A null name adds no back-stack entry, so back cannot pop the container to an empty
        // state. SubActivity uses this for its single fragment.
        if (backStackName != null) {
            transaction.addToBackStack(backStackName);
        }
        // commit runs later, on the main looper. Code that needs the fragment at once must run the
        // pending transactions.
        transaction.commit();
    }

    public void openSubActivity(String fragmentClassName, Bundle args) {
        // The arguments bundle travels as an extra. SubActivity passes it unchanged to
        // showAnimatedFragment.
        startActivity(new Intent(this, SubActivity.class)
                .putExtra(EXTRA_FRAGMENT, fragmentClassName)
                .putExtra(EXTRA_ARGS, args));
    }

    public void showInterstitialIfLoaded() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public void setPrimaryMenuItemVisible(boolean visible) {
        primaryMenuItemVisible = visible;
        // Rebuilds the menu, which runs onCreateOptionsMenu again so it reads the new flag.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_save).setVisible(primaryMenuItemVisible);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, so a ColorfyFrag handles Up the same way as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // The save item acts only while the colouring screen is in the container. Any other case
        // falls through to the default handling.
        if (item.getItemId() == R.id.action_save && fragment instanceof ColorfyFrag) {
            ((ColorfyFrag) fragment).saveArtwork(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Whatever fragment sits in R.id.container decides the path: a ColorfyFrag takes over back
        // completely, and anything else gets the default back behaviour.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof ColorfyFrag) {
            ((ColorfyFrag) fragment).handleBack();
        } else {
            super.onBackPressed();
        }
    }
}
