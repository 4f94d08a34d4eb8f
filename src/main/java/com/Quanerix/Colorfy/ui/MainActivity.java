/*
 * Hosts the home flow. onCreate sets up the layout and toolbar, adds an AdView to the ad
 * container, requests an ad, and shows HomeFrag tagged with its class name. Fragments toggle the
 * ad container through setAdVisible. Back presses go to HomeFrag's exit flow while it is visible.
 */
package com.Quanerix.Colorfy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Quanerix.Colorfy.R;
import com.Quanerix.Colorfy.base.BaseActivity;
import com.Quanerix.Colorfy.utils.MediaFileHelper;
import com.Quanerix.Colorfy.utils.ShareUtils;
import com.google.android.gms.ads.AdView;

public class MainActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.adContainerView)
    RelativeLayout adContainerView;
    AdView adView;

    private MediaFileHelper fileStorage;
    private ShareUtils appHelper;

    /**
     * The container is shown only when show is true and ShareUtils reports a network; every other
     * case gives GONE. Example: show true with no network gives GONE.
     */
    public void setAdVisible(boolean show) {
        adContainerView.setVisibility(show ? ShareUtils.getInstance().isNetworkAvailable(this)
                ? View.VISIBLE : View.GONE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Looks up HomeFrag by the class-name tag used in onCreate. When it is found and isVisible()
        // returns true, back goes to the exit flow instead of the default.
        HomeFrag homeFrag = (HomeFrag) getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName());
        if (homeFrag != null && homeFrag.isVisible()) {
            homeFrag.launchExit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new com.a.a.a.a_2.b(this, getPackageName())
                .e()
                .c(3)
                .f(getString(R.string.emailSupport))
                .b();

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();

        appHelper             = ShareUtils.getInstance();
        fileStorage           = MediaFileHelper.getInstance();
        // The AdView is created in code, given the unit id from resources, and added to the
        // container before the ad request.
        adView                = new AdView(this);
        adView.setAdUnitId(getString(R.string.adUnitId));
        adContainerView.addView(adView);
        ShareUtils.getInstance().loadAd(this, adView);
        // Initial visibility depends only on the network, until a fragment calls setAdVisible.
        adContainerView.setVisibility(!ShareUtils.getInstance().isNetworkAvailable(this) ? View.GONE : View.VISIBLE);
        // Runs after binding, since HomeFrag's onCreateView calls setAdVisible, which needs
        // adContainerView.
        showAnimatedFragment(HomeFrag.class.getName(), null, null);
    }
}
