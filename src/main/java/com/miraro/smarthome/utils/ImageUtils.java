/*
 * Saves bitmaps as JPEG files, builds the paths they live at, and decodes image files at a reduced
 * size. Each save method picks a path and hands the file to writeJpeg, which creates missing
 * folders, compresses at quality 90 and reports whether it succeeded. Only saveBitmap passes that
 * outcome on, as a path or ""; saveImage and saveSnapshot drop it. Paths are rebuilt from the id
 * on every call, so a reader and a writer find the same file by using the same id.
 */
package com.miraro.smarthome.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Video pictures on disk, as JPEG files:
 * <ul>
 * <li>live-video cover of a camera: &lt;files&gt;/snapshot/&lt;uid&gt;.jpg (saveImage writes it, buildUrl
 * names it for Glide);</li>
 * <li>SD-card playback preview: &lt;files&gt;/preview/&lt;deviceId&gt;.jpg (saveSnapshot / getPreviewPath);</li>
 * <li>a user's snapshot: DCIM/Camera/yyyyMMddHHmmss.jpg (saveBitmap), where the album
 * (ScreenshotActivity) lists them, grouped by DateUtils.toKey.</li>
 * </ul>
 * A null bitmap writes nothing.
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";

    public static String buildUrl(Context context, String uid) {
        // Returns a plain file path under the app's files folder.
        return new File(new File(context.getFilesDir(), "snapshot"), uid + ".jpg").getPath();
    }

    public static void saveImage(Context context, Bitmap bitmap, String uid) {
        writeJpeg(bitmap, new File(buildUrl(context, uid)));
    }

    public static String getPreviewPath(Context context, String deviceId) {
        return new File(new File(context.getFilesDir(), "preview"), deviceId + ".jpg").getPath();
    }

    public static void saveSnapshot(Context context, Bitmap bitmap, String deviceId) {
        writeJpeg(bitmap, new File(getPreviewPath(context, deviceId)));
    }

    /** Returns the file's path, or "" when nothing was written. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // Names have one-second resolution, so two snapshots taken in the same second write the
        // same file, and the later one overwrites the earlier.
        File file = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".jpg");
        return writeJpeg(bitmap, file) ? file.getPath() : "";
    }

    /** Decodes the file scaled down by a power of two so that it is not much larger than width x height. */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while half the current size still covers both targets. For
        // example, 4000x3000 aimed at 1000x750 goes 1, 2, 4 and stops before 8, decoding at
        // 1000x750. A zero or negative target decodes at full size, and an unreadable file gives
        // null.
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        // mkdirs creates the snapshot, preview or Camera folder on first use and leaves an
        // existing folder as it is.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Log.e(TAG, "writeJpeg " + file + ": " + e);
            return false;
        }
    }
}
