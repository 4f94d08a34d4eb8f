/*
 * Works out where the app's images go on shared storage and writes Bitmaps there as JPEG. There
 * are three places: a dot-prefixed temp folder, and Pictures/Colorfy with an optional subfolder.
 * Folders are created when needed, and a null result means that creation failed. After saving, a
 * path can be broadcast to the media scanner so galleries pick the file up. deleteFile removes
 * temp output.
 */
package com.Quanerix.Colorfy.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaFileHelper {

    private static MediaFileHelper instance;

    /**
     * Suffixes that include the leading dot, so they can be appended directly to a base name.
     */
    public final String imageExtension = ".jpg";
    public final String videoExtension = ".mp4";

    private MediaFileHelper() {
    }

    public static MediaFileHelper getInstance() {

        if (instance == null) {
            instance = new MediaFileHelper();
        }

        return instance;
    }

    /**
     * Builds a path in the temp folder without creating the file. A null name becomes
     * IMG_yyyyMMdd_HHmmss.jpg. Returns null when the temp folder can't be made.
     */
    public File createImageFile(String filename) {

        File dir = getTempDirectory();

        if (dir == null) {
            return null;
        }

        if (filename == null) {
            // The locale only affects how the digits are printed, so the name keeps the fixed
            // IMG_yyyyMMdd_HHmmss pattern.
            String timeLogs = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());
            filename = "IMG_" + timeLogs + ".jpg";
        }

        return new File(dir.getPath() + File.separator + filename);
    }

    /**
     * Resolves Pictures/Colorfy or Pictures/Colorfy/subFolder and makes any missing folders. It
     * returns null if they cannot be made. The type is appended as given, so it must include the
     * dot. For example, (null, "Art", ".jpg") gives Colorfy/Art/img_yyyyMMdd_HHmmss.jpg.
     */
    public File createPictureFile(String filename, String subFolder, String type) {

        File mediaStorageDir;

        if (subFolder != null) {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "Colorfy" + File.separator + subFolder);
        } else {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "Colorfy");
        }

        // mkdirs creates every missing parent as well, so a fresh install gets both Colorfy and
        // the subfolder in one call.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Uses the default locale, unlike createImageFile. Two calls within the same second give
        // the same name, and the later save overwrites the earlier one.
        String timeLogs = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        if (filename != null) {
            filename = filename + type;
        } else {
            filename = "img_" + timeLogs + type;
        }

        return new File(mediaStorageDir.getPath() + File.separator + filename);
    }


    /**
     * Writes the bitmap as JPEG at quality 90 to the exact path given. It returns that path, or
     * null if opening, writing or anything else throws. The stream is closed by try-with-resources
     * even when compress fails.
     */
    public String saveBitmap(Bitmap bitmap, String fileName) {

        try {
            File file = new File(fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            }
            return file.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public void scanMediaFile(Context context, String path) {
        // Tell the media scanner about the new file so that it is immediately available to the user.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(scanIntent);
    }


    /**
     * False when the file is null or absent, or the delete fails.
     */
    public boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /**
     * Lives at Pictures/Colorfy/.Temp. The leading dot is part of the folder name. Folders are
     * created on demand, and the method returns null if mkdirs fails.
     */
    public File getTempDirectory() {

        File tempDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Colorfy" + File.separator + ".Temp");

        if (!tempDir.exists()) {
            if (!tempDir.mkdirs()) {
                return null;
            }
        }

        return tempDir;
    }

    public String saveBitmapToPictures(Bitmap bitmap, String fileName) {

        try {
            // The second argument of createPictureFile is the subfolder. So fileName picks the
            // folder, and the file itself always gets a timestamped img_ name.
            File file = createPictureFile(null, fileName, ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 here, unlike the 90 in saveBitmap. If createPictureFile returned
                // null, new FileOutputStream(null) throws NullPointerException, which the catch
                // turns into a null return.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            return file.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
