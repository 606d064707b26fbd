/*
 * Downloads an APK from a URL passed in an Intent extra, shows progress in a custom notification,
 * and opens the package installer when the download succeeds. Both onStartCommand and onBind pass
 * the Intent to handleIntent. handleIntent either stops the service when the URL is missing or
 * blank, or builds the notification and starts the download. The "IS_DOWNLOADING" preference is
 * set true when a download starts and cleared on success, failure, bad input and destruction. A
 * second flag, keyed by the file path, records whether the file finished, and bound clients reach
 * the service through DownLoadBinder to register a ProgressListener.
 */
package com.evtaro.miraro.smarthome.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import lib.net.http.HttpDownloader;
import lib.tools.util.log.Logger;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.velrovel.commom.sharedpreferences.CommonSharedPreferences;
import com.evtaro.miraro.smarthome.R;

import java.io.File;

/**
 * 程序后台下载服务
 */

public class DownLoadService extends Service {
    /**
     * Rebuilt by initNotification before each download and redrawn on every onLoading callback.
     */
    private Notification notification = null;
    private NotificationManager notificationManager = null;
    /**
     * Optional; null means no client registered, and onLoading checks for that before calling it.
     */
    private ProgressListener progressListener;
    @Override
    public IBinder onBind(Intent intent) {
        // Binding also starts a download when the Intent carries a url, so a binding client can
        // get both the download and the binder from one call.
        handleIntent(intent);
        return new DownLoadBinder();
    }

    /**
     * Hands a client in the same process the service instance itself, for example so it can call
     * setProgressListener.
     */
    public class DownLoadBinder extends Binder {
        public DownLoadService getService() {
            return DownLoadService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("DownLoadService", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared whether or not a download was running, so the flag never stays true once the
        // service is gone.
        CommonSharedPreferences.putBoolean(DownLoadService.this, 0, "IS_DOWNLOADING", false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {
        Logger.log("DownLoadService", "initData");
        // A missing "url" extra is handled like an empty one: the service stops and the flag is
        // cleared.
        if (intent != null && intent.hasExtra("url")) {
            String url = intent.getStringExtra("url");
            Logger.log("DownLoadService", "initData" + "---url:" + url);
            if (isUrlEmpty(url)) {
                stopSelf();
                CommonSharedPreferences.putBoolean(DownLoadService.this, 0, "IS_DOWNLOADING", false);
            } else {
                // Must run before downloadApk, because onLoading uses notification and
                // notificationManager without a null check.
                initNotification();
                downloadApk(url);
            }
        } else {
            stopSelf();
            CommonSharedPreferences.putBoolean(DownLoadService.this, 0, "IS_DOWNLOADING", false);
        }
    }

    private void downloadApk(String url) {
        Logger.log("DownLoadService", "downLoadApk---");
        CommonSharedPreferences.putBoolean(DownLoadService.this, 0, "IS_DOWNLOADING", true);
        final String path = Environment.getExternalStorageDirectory() + "/Download/zhizunbao.apk";
        Logger.log("DownLoadService", "downLoadApk---" + "path:" + path);
        // The path string itself is the preference key; false marks the file as incomplete until
        // onSuccess sets it to true.
        CommonSharedPreferences.putBoolean(DownLoadService.this, 0, path, false);
        // Stored under "app_abs_name", the same key name that DownloadCompleteReceiver reads
        // through SmartSharedPreferences.
        CommonSharedPreferences.putString(DownLoadService.this, 0, "app_abs_name", path);
        Logger.log("DownLoadService", "downLoadApk---" + "path--2");
        HttpDownloader http = new HttpDownloader();
        http.download(url, path, true, true, new RequestCallBack<File>() {

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Float division keeps the fraction, e.g. current 2500000 of total 10000000 gives
                // 25.0, shown as "25%" and passed on as 25.
                float prog = ((float) current / total) * 100;
                Logger.log("DownLoadService", "onLoading---total:" + total + ";current:" + current + ";isUploading:" + isUploading + ";prog:" + prog);
                //更改状态栏件布局
                notification.contentView.setProgressBar(R.id.prg_bar, (int) total, (int) current, false);
                notification.contentView.setTextViewText(R.id.tv_prog, "下载进度   " + (int) prog + "%");
                // Posting again under id 18 replaces the existing notification instead of adding
                // one, and onSuccess and onFailure cancel that same id.
                notificationManager.notify(18, notification);
                if(progressListener!=null){
                    progressListener.onGetDownLoadProgress((int)prog);
                }
            }

            @Override
            public void onStart() {
                Logger.log("DownLoadService", "downLoadApk---" + "path--onStart");

            }

            @Override
            public void onSuccess(ResponseInfo<File> fileResponseInfo) {
                Logger.log("DownLoadService", "downLoadApk---" + "path--onSuccess");
                notificationManager.cancel(18);
                stopSelf();
                CommonSharedPreferences.putBoolean(DownLoadService.this, 0, "IS_DOWNLOADING", false);
                // Marks this path as fully downloaded, flipping the false written before the
                // download began.
                CommonSharedPreferences.putBoolean(DownLoadService.this, 0, path, true);

                // getApplication() is not an Activity context, which is why installApk always adds
                // FLAG_ACTIVITY_NEW_TASK.
                installApk(getApplication(),path);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Logger.log("DownLoadService", "downLoadApk---" + "path--onFailure" + "----s:" + s);
                notificationManager.cancel(18);
                stopSelf();
                // The path flag stays false here, so the partial file is still recorded as
                // incomplete.
                CommonSharedPreferences.putBoolean(DownLoadService.this, 0, "IS_DOWNLOADING", false);
            }
        });
    }

    private void initNotification() {
        notification = new Notification(R.drawable.logo, "下载中...", System.currentTimeMillis());
        // The layout must contain prg_bar and tv_prog, the two views onLoading updates.
        notification.contentView = new RemoteViews(getApplication().getPackageName(), R.layout.layout_down_progress);
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * Takes effect from the next onLoading callback and may be set to null to stop updates.
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
    /**
     * 判断url为空
     */
    public boolean isUrlEmpty(String url) {
        // Whitespace-only text and the literal text "null" count as empty as well as a real null.
        if (url == null || url.trim().length() == 0 || url.equals("null")) {
            return true;
        }
        return false;
    }
    /**
     * 安装应用
     *
     * @param context 上下文
     * @param path    安装包路径
     */
    public void installApk(Context context, String path) {
        File apkfile = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, "com.evtaro.miraro.smarthome.fileprovider", apkfile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Receives truncated whole percentages from onLoading, e.g. 25.9 arrives as 25.
     */
    public interface ProgressListener{
         void onGetDownLoadProgress(int progress);
    }
}
