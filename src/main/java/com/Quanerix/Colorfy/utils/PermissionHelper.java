/*
 * Checks and requests the storage write permission at run time. requestStoragePermission returns
 * true only if the permission is already held. Otherwise it starts the system request and returns
 * false, and the answer reaches the hosting activity later.
 */
package com.Quanerix.Colorfy.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    private static PermissionHelper instance;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }


    /**
     * Below API 23 (M), permissions are granted at install time, so the check short-circuits to
     * true there.
     */
    private boolean hasPermission(Context context, String permission) {
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The context must be an AppCompatActivity, or the cast throws ClassCastException. The request
     * code 101 is what the activity's onRequestPermissionsResult will receive.
     */
    public boolean requestStoragePermission(Context context) {

        if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            ActivityCompat.requestPermissions((AppCompatActivity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    101);

            return false;
        }

        return true;

    }
}
