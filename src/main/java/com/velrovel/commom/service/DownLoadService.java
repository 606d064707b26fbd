/*
 * Downloads an APK in the background from the "url" extra of the start or bind intent, shows its
 * progress in a custom notification, then opens the file with the package installer. initData
 * checks the URL, and initNotify must run before downLoadApk because the download callbacks use
 * notification and manager. The shared "IS_DOWNLOADING" flag marks a running download; success,
 * failure, a missing URL and onDestroy all reset it to false. A bound client gets the service
 * through DownLoadBinder and can register a callback that receives 0–100 percentages.
 */
package com.velrovel.commom.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import c.f.a.FileDownloader;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.d.RequestCallBack;
import com.velrovel.commom.R;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.velrovel.commom.utils.LogUtil;

import java.io.File;

/**
 * 功能：后台下载服务
 */
public class DownLoadService extends Service {

    /**
     * notify and cancel both use this id, so each progress update replaces the same notification
     * and the final cancel removes it.
     */
    private static final int NOTIFICATION_ID = 0x12;

    private static final String TAG = "DownLoadService";

    /**
     * Set by a bound client through setDownLoadProgressCallback; while it is null, progress
     * appears only in the notification.
     */
    private DownLoadProgressCallback downLoadProgressCallback;

    /**
     * Created in initNotify and null until then; onLoading uses it without a null check.
     */
    private Notification notification = null;

    /**
     * Obtained in initNotify; onLoading, onSuccess and onFailure all call it without a null check.
     */
    private NotificationManager manager = null;

    private void downLoadApk(String url) {

        // Every exit path writes false back: onSuccess, onFailure, an empty URL in initData, and
        // onDestroy.
        SmartSharedPreferences.getSharedPreferences(this).edit().putBoolean("IS_DOWNLOADING", true).apply();

        // Every download goes to this one fixed path in the public Downloads directory.
        final String absPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/WlsqCommunity_00.apk";

        //置为未下载过
        SmartSharedPreferences.getSharedPreferences(this).edit().putBoolean(absPath, false).apply();

        // The path is published under "app_abs_name", and the path itself is also used as a
        // boolean key: false here, true only after onSuccess.
        SmartSharedPreferences.getSharedPreferences(this).edit().putString("app_abs_name", absPath).apply();

        FileDownloader download = new FileDownloader();

        // onSuccess and onFailure each cancel the notification, stop the service and clear
        // IS_DOWNLOADING; only onSuccess starts the install.
        download.download(url, absPath, true, true, new RequestCallBack<File>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

                // The bar takes the raw byte counts, cast to int, as its max and current values,
                // while the text beside it shows a percentage.
                notification.contentView.setProgressBar(R.id.prg_bar, (int) total, (int) current, false);
                // Float division keeps the fraction. For example, 2,500,000 of 10,000,000 bytes
                // gives 0.25 * 100 = 25, where integer division would give 0.
                int prog = (int) (((float) current / (float) total) * 100);
                notification.contentView.setTextViewText(
                        R.id.tv_prog, "下载进度   " + prog + "%");

                manager.notify(NOTIFICATION_ID, notification);

                LogUtil.e(TAG, "prog1: " + prog);

                // The callback is optional and receives the same percentage that the notification
                // text shows.
                if (downLoadProgressCallback != null) {
                    downLoadProgressCallback.onGetDownLoadProgress(prog);
                }

            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                LogUtil.e(TAG, "onSuccess: ." + responseInfo.result);
                manager.cancel(NOTIFICATION_ID);
                stopSelf();

                SmartSharedPreferences.getSharedPreferences(DownLoadService.this).edit().putBoolean("IS_DOWNLOADING", false).apply();

                //置为下载过
                SmartSharedPreferences.getSharedPreferences(DownLoadService.this).edit().putBoolean(absPath, true).apply();

                // Runs after stopSelf and starts the installer from the application context, which
                // is why installApk adds FLAG_ACTIVITY_NEW_TASK.
                installApk(getApplication(), absPath);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                manager.cancel(NOTIFICATION_ID);
                stopSelf();

                // On failure the path key written before the download stays false.
                SmartSharedPreferences.getSharedPreferences(DownLoadService.this).edit().putBoolean("IS_DOWNLOADING", false).apply();
            }
        });
    }

    /**
     * Shared by onStartCommand and onBind. An intent with no usable "url" extra stops the service
     * and clears the flag; otherwise the notification is built before the download begins.
     */
    private void initData(Intent intent) {

        if (intent != null && intent.hasExtra("url")) {
            String apkUrl = intent.getStringExtra("url");
            // isEmpty rejects null, blank text and the literal "null", so "  " and "null" both
            // stop the service.
            if (isEmpty(apkUrl)) {
                stopSelf();
                SmartSharedPreferences.getSharedPreferences(this).edit().putBoolean("IS_DOWNLOADING", false).apply();
            } else {
                initNotify();
                downLoadApk(apkUrl);
            }
        } else {
            stopSelf();
            SmartSharedPreferences.getSharedPreferences(this).edit().putBoolean("IS_DOWNLOADING", false).apply();
        }

    }

    /**
     * The notification's content view is the custom progress layout, whose prg_bar and tv_prog
     * views onLoading updates.
     */
    private void initNotify() {
        notification = new Notification(R.drawable.logo, "下载中...",
                System.currentTimeMillis());
        notification.contentView = new RemoteViews(getApplication()
                .getPackageName(), R.layout.layout_down_progress);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    }

    /**
     * ACTION_VIEW with the APK MIME type hands the file to the system installer;
     * FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
     */
    public void installApk(Context mActivity, String path) {
        File file = new File(path);
        Intent intent = new Intent();
        //执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        mActivity.startActivity(intent);
    }

    public boolean isEmpty(String string) {
        return string == null || string.trim().length() == 0 || string.equals
                ("null");
    }

    /**
     * Binding with a "url" extra starts the same download as startService, and each bind returns a
     * new binder for the same instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.e(TAG, "---onBind()---");
        initData(intent);
        return new DownLoadBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e(TAG, "---onCreate()---");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG, "---onDestroy()---");
        // Clears the flag on every destroy, including destroys where neither download callback has
        // run.
        SmartSharedPreferences.getSharedPreferences(this).edit().putBoolean("IS_DOWNLOADING", false).apply();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e(TAG, "---onStartCommand()---");
        initData(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    public void setDownLoadProgressCallback(DownLoadProgressCallback downLoadProgressCallback) {
        this.downLoadProgressCallback = downLoadProgressCallback;
    }

    /**
     * Lets a bound client reach the running instance so it can call setDownLoadProgressCallback.
     */
    public class DownLoadBinder extends Binder {

        public DownLoadService getService() {
            return DownLoadService.this;
        }

    }

    /**
     * onLoading calls this with an integer percentage.
     */
    public interface DownLoadProgressCallback {
        void onGetDownLoadProgress(int progress);
    }

}
