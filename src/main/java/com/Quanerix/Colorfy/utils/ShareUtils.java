/*
 * Helpers for sharing, ads, snackbars and connectivity checks, reached through one lazily created
 * instance. Image sharing goes through a FileProvider content URI in a send intent. The intent is
 * either aimed at one app package or shown in a chooser. The per-app share methods first check
 * that the package is installed, and otherwise show a snackbar and return false. loadAd sizes a
 * banner to the activity's width in dp before requesting it.
 */
package com.Quanerix.Colorfy.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import androidx.core.content.FileProvider;

import com.Quanerix.Colorfy.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

public class ShareUtils {

    private static ShareUtils instance;

    /**
     * Fixed folder names exposed as constants.
     */
    public final String folderPhotos = "Photos";
    public final String folderVideos = "Videos";
    public final String folderMusic = "Music";
    public final String folderApps = "Apps";
    public final String folderFiles = "Files";


    private ShareUtils() {
    }

    public static ShareUtils getInstance() {

        if (instance == null) {
            instance = new ShareUtils();
        }

        return instance;
    }

    /**
     * The context must be an Activity, because the display comes from its window manager.
     */
    private AdSize createAdSize(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp and truncates. For example, 1080 px at density 2.75 gives 392.7,
        // stored as 392.
        int adWidth = (int) (widthPixels / density);

        // Passes the dp width to AdSize.a together with the context.
        return AdSize.a(context, adWidth);
    }

    public void loadAd(Context context, AdView adView) {

        // The builder's b call receives the string resource deviceId.
        final AdRequest adRequest = new AdRequest.Builder()
                .b(context.getString(R.string.deviceId))
                .build();

        // The size is set before loadAd, since the request uses the size the view already has.
        adView.setAdSize(createAdSize(context));
        adView.loadAd(adRequest);
    }

    /**
     * Shares a JPEG by content URI. With a package name the intent goes straight to that app; with
     * null it goes through a chooser. Only ActivityNotFoundException is caught, and it is just
     * printed.
     */
    public void shareImage(Context context, final String filePath, String packageName) {

        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/jpeg");

            File file = new File(filePath);
            // The authority is the application id plus ".fileProvider". getUriForFile throws
            // IllegalArgumentException for a file outside the provider's configured paths.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file);

            // Without this read grant, the receiving app could not open the content URI.
            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The share text resource is formatted with this app's package name.
            sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(context.getString(R.string.action_share_text), context.getPackageName()));

            if (packageName != null) {
                sendIntent.setPackage(packageName);
                context.startActivity(sendIntent);
            } else {
                context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_using)));
            }

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when target is null, so callers may pass an absent view.
     */
    public void showSnackbar(View target, String text) {
        if (target != null) {
            Snackbar.make(target, text, Snackbar.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns false for a null context, for no active network, or when lookup throws. Otherwise it
     * returns whether the active network reports connected.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        if (context != null) {
            try {
                ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
                isAvailable = ((networkInfo != null) && (networkInfo.isConnected()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return isAvailable;
    }


    /**
     * Probes the package manager for the name. NameNotFoundException means the package is not
     * installed, and the method returns false.
     */
    public boolean isPackageInstalled(Context context, String packagename) {

        PackageManager pm = context.getPackageManager();

        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The Instagram and WhatsApp methods share one pattern: if the app is installed, share to it
     * and return true; otherwise show a not-installed snackbar and return false.
     */
    public boolean shareToInstagram(Context context, String filePath, View target) {
        if (isPackageInstalled(context, "com.instagram.android")) {
            shareImage(context, filePath, "com.instagram.android");
            return true;
        }
        ShareUtils.getInstance().showSnackbar(target, context.getString(R.string.instagram_not_installed));
        return false;
    }

    public boolean shareToWhatsapp(Context context, String filePath, View target) {
        if (isPackageInstalled(context, "com.whatsapp")) {
            shareImage(context, filePath, "com.whatsapp");
            return true;
        }

        ShareUtils.getInstance().showSnackbar(target, context.getString(R.string.whatsapp_not_installed));
        return false;
    }

    /**
     * Tries the stock MMS package first, then the second messaging package. The snackbar appears
     * only when neither is installed.
     */
    public boolean shareToMms(Context context, String filePath, View target) {


        if (isPackageInstalled(context, "com.android.mms")) {
            shareImage(context, filePath, "com.android.mms");
            return true;
        } else if (isPackageInstalled(context, "com.google.android.apps.messaging")) {
            shareImage(context, filePath, "com.google.android.apps.messaging");
            return true;
        }

        ShareUtils.getInstance().showSnackbar(target, context.getString(R.string.mms_not_installed));
        return false;
    }
}
