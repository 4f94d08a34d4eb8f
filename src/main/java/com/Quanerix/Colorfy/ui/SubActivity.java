/*
 * Hosts the single fragment named in its intent, using the main layout with the action bar hidden
 * and a banner ad. onCreate builds the banner into adContainerView and has ShareUtils load it. It
 * shows the banner when online, then shows the fragment from EXTRA_FRAGMENT with the EXTRA_ARGS
 * bundle. The fragment gets no back-stack entry, so back leaves the activity.
 */
package com.Quanerix.Colorfy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.Quanerix.Colorfy.R;
import com.Quanerix.Colorfy.base.BaseActivity;
import com.Quanerix.Colorfy.utils.ShareUtils;
import com.google.android.gms.ads.AdView;

/**
 * Shows the fragment named in its intent, with MainActivity's toolbar and banner.
 */
public class SubActivity extends BaseActivity {

    private RelativeLayout adContainerView;

    /**
     * As MainActivity.setAdVisible: the banner shows only when asked to and online.
     */
    public void showAdBanner(boolean show) {
        // When it is hidden, GONE rather than INVISIBLE lets the container take no layout space.
        // Without a network the banner stays hidden even when show is true.
        adContainerView.setVisibility(show && ShareUtils.getInstance().isNetworkAvailable(this)
                ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // steps must stay in this order.
        getSupportActionBar().hide();

        adContainerView = findViewById(R.id.adContainerView);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.adUnitId));
        adContainerView.addView(adView);
        ShareUtils.getInstance().loadAd(this, adView);
        showAdBanner(true);
        // Runs after setContentView, because the transaction needs R.id.container to exist.
        showAnimatedFragment(getIntent().getStringExtra(EXTRA_FRAGMENT), null,
                getIntent().getBundleExtra(EXTRA_ARGS));
    }
}
