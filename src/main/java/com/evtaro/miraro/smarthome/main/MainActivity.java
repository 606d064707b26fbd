/*
 * Hosts the app's main screen, where a bottom navigation bar switches among four lazily created
 * fragments in one container. At start it fixes the orientation from ScreenUtils.screenMode, asks
 * for runtime permissions and, in modes 0 and 1, asks the server for a newer version. A newer
 * version opens a non-cancelable dialog; confirming it binds DownLoadService, which reports
 * progress through onGetDownLoadProgress. progressHandler then updates the bar and, once progress
 * reaches 100, closes the dialog and unbinds. forceFlag, taken from the server reply, decides
 * whether the dialog stays open during download and whether cancel or completion closes every
 * tracked activity.
 */
package com.evtaro.miraro.smarthome.main;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import lib.tools.util.log.Logger;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;
import com.velrovel.commom.sharedpreferences.CommonSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.VersionBean;
import com.miraro.smarthome.event.FlagEvent;
import com.evtaro.miraro.smarthome.service.DownLoadService;
import com.evtaro.miraro.smarthome.service.WakeUpService;
import com.miraro.smarthome.utils.ActivityStack;
import com.miraro.smarthome.utils.ViewUtil;
import com.miraro.smarthome.utils.ScreenUtils;
import com.miraro.smarthome.utils.VersionUtil;
import com.miraro.smarthome.utils.FileSizeFormatter;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements DownLoadService.ProgressListener {
    /**
     * Only 1 is handled as forced. The OK button dismisses the dialog only for 0, so any other
     * value leaves it open with the progress row hidden.
     */
    private int forceFlag;//版本更新标志 0-提示更新；1-强制更新


    private MainIndexFragment indexFragment;
    private MainMyFragment myFragment;
    private MainRoomFragment roomFragment;
    private MainScentFragment scentFragment;
    /**
     * The fragment currently visible in frame_main; switchFragment hides it on the next tab
     * change.
     */
    private Fragment currentFragment;

    /**
     * Starts at 0, so the first back press is always more than 1000 ms after it and only shows the
     * toast.
     */
    private long lastBackPressTime = 0;//记录连续按两次返回键退出的时间


    private Dialog updateDialog;           //版本更新对话框
    private LinearLayout progressLayout;   //更新进度条布局
    private ProgressBar progressBar;       //更新进度条
    private TextView progressText;
    /**
     * Written by onGetDownLoadProgress and read by progressHandler when it handles message 11001.
     */
    private int downloadProgress;          //下载进度


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Logger.log("MainActivity", "onCreate()");

        // Modes 0 and 2 lock portrait, and modes 1 and 3 follow the sensor in landscape. Any other
        // value leaves the orientation unchanged.
        switch (ScreenUtils.screenMode) { // 竖屏
            case 0:
            case 2:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:
            case 3:
                // 横屏
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
        }

        // 请求系统权限
        requestPermissions();
        // Adds this activity to the ones ActivityStack tracks, which the forced-update paths close
        // with finishAll.
        ActivityStack.getInstance().add(this);

        // Sets currentFragment, which the navigation listener passes to switchFragment as the
        // fragment to hide.
        showInitialFragment(savedInstanceState);
        // 初始化view
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        ViewUtil.disableShiftMode(navigation);
        // A null tint list keeps the icons' own colours instead of tinting them.
        navigation.setItemIconTintList(null);
        navigation.setOnNavigationItemSelectedListener(navigationListener);
        navigation.setItemTextColor(getBaseContext().getResources().getColorStateList(R.color.navigation_menu_item_color));
        navigation.getMenu().getItem(0).setChecked(true);

        // The update check runs only in modes 0 and 1, which are also the only modes for which
        // checkVersion sends an app_type.
        if (ScreenUtils.screenMode == 0 || ScreenUtils.screenMode == 1) {
            // 检查更新
            checkVersion(VersionUtil.getVersionName(this));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from staying attached to a destroyed activity.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    @Override
    public void onGetDownLoadProgress(int progress) {
        // The view change is not made here; it goes through progressHandler as message 11001.
        downloadProgress = progress;
        Logger.log("MainActivity", "onGetDownLoadProgress----progress:" + progress);
        progressHandler.sendEmptyMessage(11001);
        // At 100, message 11002 follows 200 ms later, so the final 100% is drawn before the dialog
        // closes and the service is unbound.
        if (progress == 100) {
            progressHandler.sendEmptyMessageDelayed(11002, 200);    //延迟0.2s处理下载完成
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In modes 0 and 1 two presses within 1000 ms are needed. For example, presses at 5000 and
        // 5600 ms finish the activity and exit the process, while presses at 5000 and 6200 ms only
        // show the toast again. Other modes finish on the first press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (ScreenUtils.screenMode == 0 || ScreenUtils.screenMode == 1) {
                if ((System.currentTimeMillis() - lastBackPressTime) > 1000) {
                    Toast toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
                    toast.show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    this.finish();
                    System.exit(0);
                }
            } else {
                this.finish();
            }


            // Consumes the back key, so the default handling does not also finish the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("MainActivity", "onResume----------------------------------------------------------------");
        try {
            // Tells subscribers the screen is in front, and onStop posts false. Any Error thrown
            // by this post is swallowed.
            FlagEvent.post(true);
        } catch (java.lang.Error e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log("MainActivity", "onStop----------------------------------------------------------------");
        FlagEvent.post(false);
    }


    /**
     * 开始下载APK
     */
    private void startDownLoadApk(String download_url) {
        Logger.log("MainActivity", "startDownLoadApk----download_url:" + download_url);
        //判断本地是否有旧的安装包
        String path = Environment.getExternalStorageDirectory() + "/Download/homeapp.apk";
        File apkFile = new File(path);
        if (apkFile.exists()) {
            apkFile.delete();
        }
        // Resets the stored download flags before the service is bound.
        CommonSharedPreferences.putString(MainActivity.this, 0, "app_abs_name", "");
        CommonSharedPreferences.putBoolean(MainActivity.this, 0, "app_abs_name", false);
        CommonSharedPreferences.putBoolean(MainActivity.this, 0, "IS_DOWNLOADING", false);

        Intent intent = new Intent(MainActivity.this, DownLoadService.class);
        intent.putExtra("url", download_url);
        // BIND_AUTO_CREATE creates the service if it is not running. The url reaches the service
        // through the bind intent, and the progress listener is attached later in
        // onServiceConnected.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * ServiceConnection，连接DownLoadService，实现数据交互，通知进度值
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.log("MainActivity", "onServiceConnected: " + name);
            // The cast assumes the local DownLoadService.DownLoadBinder, so this connection works
            // only with that service.
            DownLoadService downLoadService = ((DownLoadService.DownLoadBinder) service).getService();
            if (downLoadService != null) {
                Logger.log("MainActivity", "downLoadService不为空-----");
                downLoadService.setProgressListener(MainActivity.this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.log("MainActivity", "onServiceDisconnected: " + name);
        }
    };

    /**
     * 下载更新
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 11001:
                    // Fields are filled by showUpdateDialog, and the checks skip updates whenever
                    // they are still null.
                    if (progressBar != null && progressText != null) {
                        progressBar.setProgress(downloadProgress);
                        String progress = downloadProgress + "%";
                        progressText.setText(progress);
                    }
                    break;
                case 11002:
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    if (progressHandler != null) {
                        // Drops queued 11001 messages so no late progress update runs after the
                        // dialog has closed.
                        progressHandler.removeCallbacksAndMessages(null);
                    }
                    if (serviceConnection != null) {
                        // Ends this activity's binding to DownLoadService once the download is
                        // reported complete.
                        unbindService(serviceConnection);
                    }

                    //强制更新时关闭所有页面
                    if (forceFlag == 1) {
                        // A forced update closes every tracked activity after the download
                        // finishes.
                        ActivityStack.finishAll();
                    }
                    break;
            }

            return true;
        }
    });


    /**
     * 请求权限
     */
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per name, so accept runs once for each requested
        // permission.
        rxPermissions.requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.VIBRATE,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.LOCATION_HARDWARE,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECEIVE_BOOT_COMPLETED

        ).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // `permission.name` is granted !
                    Logger.log("MainActivity", "权限允许了---permission.name:" + permission.name);
                    if (Manifest.permission.RECORD_AUDIO.equals(permission.name)) {
                        // WakeUpService starts only when RECORD_AUDIO is granted; every other
                        // outcome is only logged.
                        startService(new Intent(MainActivity.this, WakeUpService.class));
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    Logger.log("MainActivity", "权限Denied-one---permission.name:" + permission.name);
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    Logger.log("MainActivity", "权限Denied-two---permission.name:" + permission.name);
                }
            }
        });
    }


    /**
     * Posts now_version and, for modes 0 and 1, app_type through the shared request queue. The
     * reply's data is parsed as a VersionBean and passed to showUpdateDialog.
     */
    protected void checkVersion(String versionCode) {
        Map<String, String> params = new HashMap<>();
        params.put("now_version", versionCode);
        if (ScreenUtils.screenMode == 0) {
            params.put("app_type", "30");//竖屏版本
        } else if (ScreenUtils.screenMode == 1) {
            params.put("app_type", "31");
        }

        AuthorPostRequest request = new AuthorPostRequest(this, "https://update.example/alarm/get_version", new Response.Listener<JSONMessage>() {

            @Override
            public void onResponse(JSONMessage jsonMessage) {
                try {
                    Logger.log("MainActivity", "checkVersion--jsonMessage.getMsg:" + jsonMessage.getMsg() + ";jsonMessage.getCode:" + jsonMessage.getCode() + ";getData:" + jsonMessage.getData());
                    // Any parse or dialog error is caught and logged, so a malformed reply simply
                    // shows nothing.
                    VersionBean resultBean = JSON.parseObject(jsonMessage.getData(), VersionBean.class);
                    showUpdateDialog(resultBean);
                } catch (Exception e) {
                    Logger.log("MainActivity", "Exception: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is only logged, with no retry and no dialog.
                Logger.log("MainActivity", "onErrorResponse: " + error.getMessage());
            }
        }, params, "1");

        SingleRequestQueue.getInstance(this).addQueue(request);
    }


    // 显示初始页面
    public void showInitialFragment(Bundle savedInstanceState) {
        // On a fresh start the index fragment is placed with replace. After recreation the
        // fragment manager has already restored the fragments, so only currentFragment is found
        // again, as the non-hidden one in frame_main.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (indexFragment == null)
                indexFragment = new MainIndexFragment();
            currentFragment = indexFragment;
            transaction.replace(R.id.frame_main, indexFragment);
            transaction.commit();
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.frame_main && !fragment.isHidden()) {
                    currentFragment = fragment;
                }
            }
        }
    }

    //MainActivity中的后代可以使用这个方法来切换主页面（指的是除底部Navigation之外的布局部分）
    public void switchFragment(Fragment fromFragment, Fragment toFragment) {
        // Selecting the visible tab again does nothing. A fragment not yet added is added while
        // fromFragment is hidden; an added one is shown again, so each tab's fragment keeps its
        // state rather than being replaced.
        if (currentFragment != toFragment) {
            currentFragment = toFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!toFragment.isAdded()) {
                transaction.hide(fromFragment);
                transaction.add(R.id.frame_main, toFragment);
                transaction.commit();
            } else {
                transaction.hide(fromFragment);
                transaction.show(toFragment);
                transaction.commit();
            }
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(final MenuItem item) {
            // Each tab's fragment is created on first selection and reused afterwards. Returning
            // true marks the item as selected, and false for an unknown id leaves the selection
            // unchanged.
            int i1 = item.getItemId();
            if (i1 == R.id.navigation_home) {
                if (indexFragment == null) indexFragment = new MainIndexFragment();
                switchFragment(currentFragment, indexFragment);
                return true;
            } else if (i1 == R.id.navigation_room) { // 房间
                if (roomFragment == null) roomFragment = new MainRoomFragment();
                switchFragment(currentFragment, roomFragment);
                return true;
            } else if (i1 == R.id.navigation_dashboard) {
                if (scentFragment == null) scentFragment = new MainScentFragment();
                switchFragment(currentFragment, scentFragment);
                return true;
            } else if (i1 == R.id.navigation_notifications) {
                if (myFragment == null) myFragment = new MainMyFragment();
                switchFragment(currentFragment, myFragment);
                return true;
            }
            return false;
        }
    };


    /**
     * 显示更新信息对话框
     */
    private void showUpdateDialog(VersionBean ugs) {
        // A null bean from the reply shows no dialog.
        if (ugs == null) {
            return;
        }

        updateDialog = new Dialog(this, R.style.dialog_with_alpha);
        View upgradeDialogView = View.inflate(this, R.layout.dialog_update_version, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        updateDialog.setContentView(upgradeDialogView, params);

        TextView packageSize = (TextView) upgradeDialogView.findViewById(R.id.tv_package_size);
        TextView version = (TextView) upgradeDialogView.findViewById(R.id.text_version);
        TextView content = (TextView) upgradeDialogView.findViewById(R.id.tv_content);
        TextView btnOk = (TextView) upgradeDialogView.findViewById(R.id.btn_ok);
        TextView btnCancel = (TextView) upgradeDialogView.findViewById(R.id.btn_cancel);
        final RelativeLayout buttonLayout = (RelativeLayout) upgradeDialogView.findViewById(R.id.layout_btn);

        progressLayout = (LinearLayout) upgradeDialogView.findViewById(R.id.layout_progress);
        progressBar = (ProgressBar) upgradeDialogView.findViewById(R.id.download_progress_bar);
        progressText = (TextView) upgradeDialogView.findViewById(R.id.text_progress);

        if (!TextUtils.isEmpty(ugs.getVersion())) {
            version.setText(getString(R.string.update_new_version) + ugs.getVersion());
        }

        if (!TextUtils.isEmpty(ugs.getFile_size())) { // 格式化文件大小
            // file_size must parse as a long; Long.valueOf throws otherwise, and checkVersion's
            // catch logs the error.
            packageSize.setText(getString(R.string.update_size) + FileSizeFormatter.formatSize(Long.valueOf(ugs.getFile_size())));
        }

        if (!TextUtils.isEmpty(ugs.getUpgradeContent())) {
            content.setText(getString(R.string.update_what) + "\n" + ugs.getUpgradeContent().replace("\\n", "\n"));// 把返回内容中的\\n转为换行
        }

        // 0-提示更新；1-强制更新
        forceFlag = ugs.getForce_flag();

        // 对话框按钮：确定
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a forced update the buttons give way to the progress row, and the dialog
                // stays up until message 11002 dismisses it. For an optional update the dialog
                // closes and the download runs without visible progress.
                if (forceFlag == 1) {
                    progressLayout.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.GONE);
                } else {
                    progressLayout.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.VISIBLE);
                }

                //判断是不是强制升级，不是的话，点击确定就销毁updateDialog，否则不销毁
                if (forceFlag == 0 && updateDialog != null) {
                    updateDialog.dismiss();
                }

                // The download starts for every forceFlag value.
                startDownLoadApk(ugs.getUrl());
            }
        });


        // 对话框按钮：取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always closes the dialog; on a forced update it also closes every tracked
                // activity.
                updateDialog.dismiss();
                if (forceFlag == 1) {
                    ActivityStack.finishAll();
                }
            }
        });

        // The back key and outside touches cannot close the dialog, so one of its two buttons must
        // be used.
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

}
