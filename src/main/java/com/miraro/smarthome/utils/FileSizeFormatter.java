/*
 * Formats a byte count as megabytes of 1024 × 1024 bytes with at most two decimals plus "MB":
 * 1572864 gives "1.5MB", and zero gives "0MB".
 */
package com.miraro.smarthome.utils;

import android.os.Environment;

import java.text.DecimalFormat;

public class FileSizeFormatter {
    private static String DEFAULT_PATH=Environment.getExternalStorageDirectory()+"/Photo/";

    public static String formatSize(long size){
        if (size==0){
            return "0MB";
        }
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format((double)size/(1024*1024))+"MB";
    }
}
