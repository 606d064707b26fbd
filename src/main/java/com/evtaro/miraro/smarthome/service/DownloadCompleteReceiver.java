/*
 * Installs an APK when the system DownloadManager reports a finished download whose id matches the
 * one saved under "download_apkid". The file path is read from "app_abs_name", marked complete
 * under its own path key, and passed to AppUtil for installation.
 */
package com.evtaro.miraro.smarthome.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.velrovel.commom.utils.AppUtil;
import com.velrovel.commom.utils.LogUtil;

import java.io.File;

/**
 * 下载完成自动安装
 */

public class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        // The broadcast's own id is the default, so when no id was saved the check passes and any
        // download is accepted.
        long downLoadId = SmartSharedPreferences.getSharedPreferences(context).getLong("download_apkid", id);
        LogUtil.e("DownloadCompleteReceiver","id == "+id+" ,sp_id=="+downLoadId);
        if (id != downLoadId) {
            return;
        }

            AppUtil appUtil = new AppUtil(context);
            String apk_abs_name = SmartSharedPreferences.getSharedPreferences(context).getString("app_abs_name", "");
            // An empty saved path still produces a file URI here and is not checked before
            // installing.
            Uri fileUri = Uri.fromFile(new File(apk_abs_name));
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                //下载完成
                SmartSharedPreferences.getSharedPreferences(context).edit().putBoolean(apk_abs_name,true).apply();
                appUtil.installApkFile(context, fileUri);
            }

    }
}
