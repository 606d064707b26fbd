/*
 * Scans a folder for image files and groups them, and deletes an image through the media store or
 * the file system. scanImageFolder fills three collections owned by the caller, and these stay in
 * step. Each group key in sortTo also appears in folder and check, and check holds one false flag
 * per path in that key's list, indexed by list position. deleteImageFile looks the path up in
 * MediaStore before it touches the file.
 */
package com.miraro.smarthome.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoFileUtil {
    /**
     * Fills three outputs from the image files in path: folder maps each key to its file paths,
     * check gives each path's index the value false, and sortTo holds the keys in
     * KeyOrderComparator order. Returns the image paths, or null if path can't be listed.
     */
    public static List<String> scanImageFolder(String path, List<String> sortTo, Map<String, List<String>> folder,
            Map<String, Map<Integer, Boolean>> check) {
        List<String> mFileNames = null;
        try {
            // The outputs are cleared first, so a null return leaves all three empty.
            sortTo.clear();
            folder.clear();
            check.clear();
            mFileNames = new ArrayList<String>();
            File[] files = new File(path).listFiles();
            if (files == null) {
                return null;
            }
            String fileNameStr = null;
            String filePathStr = null;
            // Files are visited from the end of the array that listFiles returns. That array has
            // no guaranteed order, so this sets only the order of paths within each group.
            for (int i = files.length - 1; i >= 0; i--) {
                File file = files[i];
                if (file.isFile()) {
                    filePathStr = file.getPath();
                    int end = filePathStr.lastIndexOf(".");
                    // The dot must come after the last separator, so a dot in a folder name
                    // doesn't count as an extension; files without an extension are skipped.
                    if (end > 0 && end > filePathStr.lastIndexOf(File.separatorChar)) {
                        String mEnd = filePathStr.substring(end);
                        // The extension check ignores case, so "IMG.JPG" counts as an image.
                        if (mEnd.toLowerCase().equals(".jpg") || mEnd.toLowerCase().equals(".jpeg") ||
                                mEnd.toLowerCase().equals(".bmp") || mEnd.toLowerCase().equals(".png") || mEnd.toLowerCase().equals(".gif")) {
                            mFileNames.add(file.getPath());
                        } else {
                            continue;
                        }
                        fileNameStr = file.getName();
                        // The key comes from the name up to its first dot, while the extension
                        // came from the last dot. For "a.b.jpg" the extension is ".jpg" and
                        // DateUtils.toKey gets "a".
                        int separator = fileNameStr.indexOf("." );
                        fileNameStr = DateUtils.toKey(fileNameStr.substring(0, separator));
                    } else {
                        continue;
                    }
                    // Paths with the same key share one list in folder.
                    List<String> images = folder.get(fileNameStr);
                    if (images == null) {
                        images = new ArrayList<String>();
                        images.add(filePathStr);
                        folder.put(fileNameStr, images);
                    } else {
                        images.add(filePathStr);
                    }
                }
            }
            for (Map.Entry<String, List<String>> entry : folder.entrySet()) {
                String key = entry.getKey();
                sortTo.add(key);
                List<String> value = entry.getValue();
                Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
                for (int i = 0; i < value.size(); i++) {
                    // Each path gets one false flag, keyed by its position in the key's list.
                    map.put(i, false);
                }
                check.put(key, map);
            }
            Collections.sort(sortTo, new KeyOrderComparator());

            return mFileNames;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFileNames;
    }

    /**
     * Looks up the image's MediaStore row by its stored path. If a row exists, it is deleted
     * through its content URI, and the result is false only when no row was removed. Otherwise the
     * file itself is deleted and the result of File.delete is returned.
     */
    public static boolean deleteImageFile(Context context,File file){
        String path=file.getPath();
        ContentResolver mContentResolver=context.getContentResolver();
        Cursor cursor = MediaStore.Images.Media.query(mContentResolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=?",
                new String[] { path }, null);
        boolean result = true;
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri contentUri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            int deleteNumber = context.getContentResolver().delete(contentUri, null, null);
            if (deleteNumber <= 0) {
                result = false;
            }
        } else {
            File tempFile = new File(path);
            result = tempFile.delete();
        }
        cursor.close();
        return result;
    }

}
