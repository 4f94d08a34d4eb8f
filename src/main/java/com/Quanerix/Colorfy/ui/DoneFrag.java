/*
 * Shows a finished image loaded from the url argument, spins six decorative views, and routes
 * button taps to back navigation, a fresh MainActivity, share helpers or a privacy-policy page. A
 * caller builds the arguments with createArgs. onCreate reads the url and the ShareUtils
 * singleton. onCreateView turns the host's ad banner on and binds the views, and onViewCreated
 * loads the image and starts the animations. The url read in onCreate feeds both the image load
 * and every share action, and the displayed ivMain is handed to three of the share calls.
 */
package com.Quanerix.Colorfy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Quanerix.Colorfy.R;
import com.Quanerix.Colorfy.base.BaseActivity;
import com.Quanerix.Colorfy.utils.AnimationController;
import com.Quanerix.Colorfy.utils.ShareUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class DoneFrag extends Fragment {

    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.ivBack)
    FrameLayout ivBack;
    @BindView(R.id.ivHome)
    FrameLayout ivHome;
    @BindView(R.id.ivInstagram)
    FrameLayout ivInstagram;
    @BindView(R.id.ivWhatsApp)
    FrameLayout ivWhatsApp;
    @BindView(R.id.ivMessage)
    FrameLayout ivMessage;
    @BindView(R.id.ivShare)
    FrameLayout ivShare;
    @BindView(R.id.rotateView1)
    View rotateView1;
    @BindView(R.id.rotateView2)
    View rotateView2;
    @BindView(R.id.rotateView3)
    View rotateView3;
    @BindView(R.id.rotateView4)
    View rotateView4;
    @BindView(R.id.rotateView5)
    View rotateView5;
    @BindView(R.id.rotateView6)
    View rotateView6;

    /**
     * Image location taken from the "url" argument; set once in onCreate and read by Glide and by
     * each share call.
     */
    private String imageUrl;

    private ShareUtils appHelper;

    /**
     * Builds the bundle onCreate expects; the "url" key must match the one read there.
     */
    public static Bundle createArgs(String imageUrl) {
        Bundle b = new Bundle();
        b.putString("url", imageUrl);
        return b;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shows the ad banner while this screen is up; a host that is neither MainActivity nor
        // SubActivity is left untouched, and HomeFrag hides the banner the same way.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(true);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showAdBanner(true);
        }
        View view = inflater.inflate(R.layout.frag_done, container, false);
        // Binding has to happen here, before onViewCreated uses ivMain and the rotate views.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must return a bundle, so the fragment has to be created with createArgs
        // arguments; a bundle without the "url" key yields null.
        this.imageUrl = getArguments().getString("url");
        appHelper = ShareUtils.getInstance();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The placeholder is transparent and both disk and memory caches are skipped, so the image
        // is fetched again each time the view is created.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.transparent)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        Glide.with(getActivity()).load(imageUrl).apply(options).into(ivMain);

        /**
         * Animation Area
         * */
        Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        // Two Animation objects from one resource: the first drives views 1 and 2 and the second
        // drives views 3 to 6, so each group runs on its own instance.
        Animation rotate1 = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);

        rotateView1.startAnimation(rotate);
        rotateView2.startAnimation(rotate);
        rotateView3.startAnimation(rotate1);
        rotateView4.startAnimation(rotate1);
        rotateView5.startAnimation(rotate1);
        rotateView6.startAnimation(rotate1);
    }

    @OnClick({R.id.ivBack, R.id.ivHome, R.id.ivInstagram, R.id.ivWhatsApp, R.id.ivMessage, R.id.ivShare, R.id.privacy})
    void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.ivBack:
                // Hands off to the host activity's own back handling.
                getActivity().onBackPressed();
                break;
            case R.id.ivHome:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MainActivity in
                // the task rather than stacking another copy on top of them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
                break;
            case R.id.ivInstagram:
                // Each share button plays its tap animation first, then passes the url and the
                // displayed ImageView to the helper.
                AnimationController.getInstance().play(v, null);
                appHelper.shareToInstagram(getActivity(), imageUrl, ivMain);
                break;
            case R.id.ivWhatsApp:
                AnimationController.getInstance().play(v, null);
                appHelper.shareToWhatsapp(getActivity(), imageUrl, ivMain);
                break;
            case R.id.ivMessage:
                AnimationController.getInstance().play(v, null);
                appHelper.shareToMms(getActivity(), imageUrl, ivMain);
                break;
            case R.id.ivShare:
                AnimationController.getInstance().play(v, null);
                // The generic share passes null in place of ivMain.
                appHelper.shareImage(getActivity(), imageUrl, null);
                break;
            // privacy has no field, only a click binding; the cast requires a BaseActivity host.
            case R.id.privacy:
                ((BaseActivity)getActivity()).openSubActivity(WebviewFrag.class.getName(),
                        WebviewFrag.createArgs(getString(R.string.privacyPolicyUrl)));
                break;
        }
    }
}
