/*
 * Downloads an APK over HttpURLConnection on a worker thread into a download folder on external
 * storage. The thread posts messages to a Handler that moves a ProgressBar and starts the
 * installer when the download ends. The thread reads urls and writes mSavePath and progress, which
 * the handler then reads. Static helpers also open an APK Uri with the installer and read the
 * app's version code and name.
 */
package com.velrovel.commom.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AppUtil {

    private Context context;

    /**
     * Checked after each chunk is written; when true, the loop ends without DOWNLOAD_FINISH and
     * the partly written file stays in place.
     */
    private boolean cancelUpdate = false;

    /* 更新进度条 */
    private ProgressBar mProgress;

    private static final int DOWNLOAD = 1;

    private static final int DOWNLOAD_FINISH = 2;

    private static final String TAG = "AppUtil";

    private String mSavePath;

    /**
     * The last computed percentage, written by the worker thread and read by the handler when a
     * DOWNLOAD message arrives.
     */
    private int progress;

    private String urls;

    /**
     * File name inside mSavePath; the thread and installApk both build the path from it.
     */
    String UPDATE_SERVERAPK = "SmartHome.apk";

    public AppUtil(Context context) {
        this.context = context;
    }




    /**
     * A Handler created without a Looper binds to the Looper of the thread that constructs
     * AppUtil, so handleMessage runs there, and that thread must have a Looper.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // DOWNLOAD reads progress when the message is handled, so queued messages may all show
            // the latest value.
            switch (msg.what) {
                case DOWNLOAD:
                    // 设置进度条
                    mProgress.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:
                    // 安装文件
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 下载apk
     */
    private void downloadApk() {
        new downloadApkThread().start();
    }

    public class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // 判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    // Resolves to "download" under the external storage root.
                    mSavePath = sdpath + "download";
                    URL url = new URL(urls);

                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Makes the request; a failure surfaces as IOException and is caught below.
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();

                    // mkdir creates only this last folder, which is enough because the storage
                    // root already exists.
                    File file = new File(mSavePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File apkFile = new File(mSavePath, UPDATE_SERVERAPK);
                    // Opening the stream truncates any APK saved by an earlier download.
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        // Reads up to 1024 bytes; read returns -1 at end of stream.
                        int numread = is.read(buf);
                        count += numread;
                        // 计算进度条位置
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        // Ends the loop at end of stream and asks the handler to install.
                        if (numread <= 0) {
                            // 下载完成
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.
                    // Reached both at end of stream and after a cancel.
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                // Errors are only printed and no message is sent, so the installer never starts.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 安装apk
     */
    private void installApk() {
        File apkfile = new File(mSavePath, UPDATE_SERVERAPK);

        LogUtil.e("path", apkfile.toString());
        // Returns without any message when the APK is not there.
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);

        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    /**
     * Takes a ready Uri and adds FLAG_ACTIVITY_NEW_TASK so that any Context, not only an Activity,
     * can start the installer.
     */
    public static void installApkFile(Context context, Uri path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }




    /**
     * 获取本地版本
     */
    public static int getVerCode(Context context) {
        // Stays -1 when the package lookup throws NameNotFoundException.
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            LogUtil.e("本地版本是：",verCode+"");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("版本号获取异常", e.getMessage());
        }
        return verCode;
    }

    /**
     * 获得本地名称
     */
    public static String getVerName(Context context) {
        // Stays "" when the package lookup throws NameNotFoundException.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            LogUtil.e("本地verName是：",verName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("版本名称获取异常", e.getMessage());
        }
        return verName;

    }
}
