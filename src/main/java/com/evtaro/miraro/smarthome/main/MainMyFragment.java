/*
 * Backs the user tab of the main screen. It shows the account name fetched from the server and the
 * installed version, opens the feedback, album, help and about screens, and handles logout and
 * update checks. An update runs through checkVersion, then showUpdateDialog, then downloadApk,
 * which binds DownLoadService. The service reports progress to onGetDownLoadProgress, which posts
 * to the handler; that updates the dialog's bar, and at 100 a delayed finish step dismisses the
 * dialog, unbinds and exits for a forced update. The dialog views, downloadProgress and forceFlag
 * are the state shared between these steps.
 */
package com.evtaro.miraro.smarthome.main;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;
import app.database.IndexDao;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;
import com.velrovel.commom.sharedpreferences.CommonSharedPreferences;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.UserInfoBean;
import com.evtaro.miraro.smarthome.bean.VersionBean;
import com.evtaro.miraro.smarthome.begin.LoginActivity;
import com.evtaro.miraro.smarthome.common.AboutActivity;
import com.evtaro.miraro.smarthome.common.BaseFragment;
import com.evtaro.miraro.smarthome.common.HelpActivity;
import com.evtaro.miraro.smarthome.common.ScreenshotActivity;
import com.evtaro.miraro.smarthome.common.SmartHomeApplication;
import com.evtaro.miraro.smarthome.common.SuggestionsActivity;
import com.evtaro.miraro.smarthome.service.DownLoadService;
import com.miraro.smarthome.utils.ActivityStack;
import com.miraro.smarthome.utils.FileSizeFormatter;
import com.miraro.smarthome.utils.ScreenUtils;
import com.miraro.smarthome.utils.VersionUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MainMyFragment extends BaseFragment implements DownLoadService.ProgressListener {
    private static final String TAG = "MainMyFragment";

    @BindView(R.id.user_photo)
    ImageView userPhoto;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.btn_out)
    Button btnOut;
    @BindView(R.id.text_current_version)
    TextView textCurrentVersion;
    @BindView(R.id.fragment_my_title_tv)
    TextView fragmentMyTitleTv;
    @BindView(R.id.layout_check_update)
    RelativeLayout layoutCheckUpdate;
    /**
     * A new dialog is built by each showUpdateDialog call. The handler's finish step dismisses it.
     */
    private Dialog updateDialog;
    /**
     * A percentage written by onGetDownLoadProgress and read on the handler's thread; the value
     * 100 triggers the finish step.
     */
    private int downloadProgress;
    /**
     * The progress views are assigned only by showUpdateDialog and stay null until a dialog has
     * been built, which is why the handler checks them.
     */
    private LinearLayout progressLayout;
    private TextView progressText;
    private ProgressBar progressBar;
    /**
     * Copied from the version response. With 1, OK keeps the dialog up and shows progress, while
     * Cancel or a finished download exits the app. With 0, OK dismisses the dialog.
     */
    private int forceFlag;
    /**
     * Assigned in onAttach; the cast there requires the host to be a MainActivity.
     */
    private MainActivity activity;

    /**
     * Created with the constructing thread's looper, so progress from the service is applied to
     * the views on that thread whichever thread reports it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // 11001: progress update, 11002: download finished
            if (message.what == 11001) {
                // Progress can arrive before any dialog views exist, for example if the service
                // reports early.
                if (progressBar != null && progressText != null) {
                    progressBar.setProgress(downloadProgress);
                    String progressStr = downloadProgress + "%";
                    progressText.setText(progressStr);
                }
            } else if (message.what == 11002) {
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                if (handler != null) {
                    // Drops any queued progress messages so that none touch the bar after the
                    // dialog is gone.
                    handler.removeCallbacksAndMessages(null);
                }
                if (downloadConnection != null) {
                    // Ends the binding made in downloadApk. With BIND_AUTO_CREATE and no other
                    // clients, the system may then destroy the service.
                    getActivity().unbindService(downloadConnection);
                }
                // For a forced update, the app is closed as soon as the download completes.
                if (forceFlag == 1) {
                    ActivityStack.exitApp();
                }
            }
            return true;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initViews() {
        Logger.log(TAG, "initData()");
        fragmentMyTitleTv.setText(getString(R.string.title_notifications));
        // The update row appears for every appType except 2 and 3.
        if (ScreenUtils.appType != 2 && ScreenUtils.appType != 3) {
            layoutCheckUpdate.setVisibility(View.VISIBLE);
        } else {
            layoutCheckUpdate.setVisibility(View.GONE);
        }
        // The request is asynchronous, so the user name fills in later while the version text is
        // set right away.
        requestUserInfo();
        textCurrentVersion.setText(getVersionName());

    }

    /**
     * Asks the PackageManager for this app's own package info. If the lookup fails, it returns an
     * empty string.
     */
    public String getVersionName() {
        PackageManager packageManager = getContext().getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // version name stays empty
        }
        return versionName;
    }

    @OnClick(R.id.btn_out)
    public void onOutClicked(View view) {
        logout();
    }

    @OnClick(R.id.layout_check_update)
    public void onCheckUpdateClicked(View view) {
        Logger.log(TAG, "点击---检查更新");
        // Only appType 0 and 1 map to an app_type code in checkVersion, so for other types this
        // click does nothing.
        if (ScreenUtils.appType == 0 || ScreenUtils.appType == 1) {
            String version = VersionUtil.getVersionName(getContext());
            checkVersion(version);
        }
    }

    @OnClick(R.id.layout_home_management)
    public void onHomeManagementClicked(View view) {
        Logger.log(TAG, "点击---家庭管理");
        // Home management only shows a toast.
        Toast.makeText(getContext(), "请等待后期版本更新", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.layout_advice)
    public void onAdviceClicked(View view) {
        Logger.log(TAG, "点击---意见反馈");
        // The activity is the host captured in onAttach.
        SuggestionsActivity.start((Context) activity);
    }

    @OnClick(R.id.layout_album)
    public void onAlbumClicked(View view) {
        Logger.log(TAG, "点击---相册");
        ScreenshotActivity.launch((Context) activity);
    }

    @OnClick(R.id.layout_help)
    public void onHelpClicked(View view) {
        HelpActivity.start((Context) activity);
    }

    @OnClick(R.id.layout_about)
    public void onAboutClicked(View view) {
        AboutActivity.start((Context) activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Receives the result of the alias reset in logout and only logs the code.
     */
    private final TagAliasCallback pushCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.i(TAG, "gotResult: " + code + "," + alias);
        }
    };

    /**
     * Uses apply, so the writes reach disk asynchronously while in-process readers see the cleared
     * values at once. The login flag, tokens, openid and password are cleared before the login
     * screen is opened.
     */
    private void logout() {
        SharedPreferences.Editor useredit = SmartSharedPreferences.getSharedPreferencesUser(getContext()).edit();
        useredit.putBoolean("login", false);
        useredit.apply();

        SharedPreferences.Editor useredit1 = SmartSharedPreferences.getSharedPreferencesAuthor(getContext()).edit();
        useredit1.putString("access_token", "");
        useredit1.putString("refresh_token", "");
        useredit1.putString("openid", "");
        useredit1.apply();
        // The alias is reset to an empty string; the outcome is reported only through
        // pushCallback's log.
        JPushInterface.setAliasAndTags(activity, "", null, pushCallback);

        SharedPreferences.Editor useredit2 = SmartSharedPreferences.getSharedPreferencesUser(getContext()).edit();
        useredit2.putString("passWord", "");
        useredit2.apply();

        LoginActivity.start(getContext(), "");
        ActivityStack.clearActivities();
        // Empties the index fragment's shared gateway map, resets its list version to 0 and clears
        // stored devices, so the next account starts from an empty index.
        MainIndexFragment.gatewayOnlineMap.clear();
        SmartSharedPreferences.getSharedPreferencesUser(getContext()).edit().putInt("MainIndexListVersion", 0).apply();
        IndexDao.clearDevices(activity);
        // Resets the application-wide manager as the last step of logout.
        SmartHomeApplication.getManager().reset();
    }

    /**
     * Once bound, this connection registers this fragment as the service's progress listener. The
     * handler passes the same object to unbindService.
     */
    private ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            Logger.log(TAG, "onServiceConnected: " + componentName);
            // Assumes the service's binder is a DownLoadBinder; any other binder type fails the
            // cast.
            DownLoadService downLoadService = ((DownLoadService.DownLoadBinder) binder).getService();
            if (downLoadService != null) {
                Logger.log(TAG, "downLoadService不为空-----");
                downLoadService.setProgressListener(MainMyFragment.this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Logger.log(TAG, "onServiceDisconnected: " + componentName);
        }
    };

    /**
     * Removes any earlier file at the fixed download path, resets three download flags in common
     * preferences, then binds DownLoadService with the url carried under the extra key "url".
     */
    private void downloadApk(String url) {
        String fileName = Environment.getExternalStorageDirectory() + "/Download/smarthome" + ".apk";
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        CommonSharedPreferences.putString(getActivity(), 0, "app_abs_name", "");
        CommonSharedPreferences.putBoolean(getActivity(), 0, "app_abs_name", false);
        CommonSharedPreferences.putBoolean(getActivity(), 0, "IS_DOWNLOADING", false);
        Intent intent = new Intent(getActivity(), DownLoadService.class);
        intent.putExtra("url", url);
        // The download is started by binding rather than by starting the service, so its lifetime
        // follows this binding until the handler unbinds.
        getActivity().bindService(intent, downloadConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onGetDownLoadProgress(int downLoadProgress) {
        downloadProgress = downLoadProgress;
        handler.sendEmptyMessage(11001);
        if (downLoadProgress == 100) {
            handler.sendEmptyMessageDelayed(11002, 200);
        }
    }

    //检查版本的接口
    protected void checkVersion(String version) {
        Map<String, String> params = new HashMap<>();
        params.put("now_version", version);
        if (ScreenUtils.appType == 0) {
            params.put("app_type", "30");
        } else if (ScreenUtils.appType == 1) {
            params.put("app_type", "31");
        }
        AuthorPostRequest versionRequest = new AuthorPostRequest(getActivity(), "https://api.smarthome.example/alarm/get_version"
                , new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage response) {
                try {
                    Logger.log(TAG, "checkVersion--jsonMessage.getMsg:" + response.getMsg() + ";jsonMessage.getCode:" + response.getCode() + ";getData:" + response.getData());
                    // A null or empty data payload parses to null, which is treated as being up to
                    // date.
                    VersionBean versionBean = JSON.parseObject(response.getData(), VersionBean.class);
                    Logger.log(TAG, "checkVersion--VersionBean:" + versionBean);
                    if (versionBean != null) {
                        showUpdateDialog(versionBean);
                    } else {
                        Toast.makeText(getContext(), getString(R.string.setting_is_new_version2), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Logger.log(TAG, "Exception: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.log(TAG, "onErrorResponse: " + error.getMessage());
            }
        }, params, "1");
        SingleRequestQueue.getInstance(getActivity()).addQueue(versionRequest);
    }

    private void requestUserInfo() {
        // An empty openid is sent when none is stored, for example after logout.
        String openId = SmartSharedPreferences.getSharedPreferencesAuthor(activity).getString("openid", "");
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        AuthorPostRequest banRequest = new AuthorPostRequest(activity, "https://api.smarthome.example/v2/smartAccount/getAccount", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage response) {
                // Code 1 shows the name and also stores it under "username". Any other code blanks
                // the name, and network errors are only logged.
                if (response.getCode() == 1) {
                    Logger.log(TAG, "getUserInfo()---response.getData:" + response.getData());
                    UserInfoBean userInfoBean = JSON.parseObject(response.getData(), UserInfoBean.class);
                    userName.setText(userInfoBean.getUsername());
                    SharedPreferences.Editor edit = SmartSharedPreferences.getSharedPreferencesUser(getContext()).edit();
                    edit.putString("username", userInfoBean.getUsername());
                    edit.apply();
                }else {
                    userName.setText("");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString());
            }
        }, DDImpConstants.getSign(params), "1");
        SingleRequestQueue.getInstance(activity).addQueue(banRequest);
    }

    /**
     * Fills the dialog from the response, skipping any empty field. The dialog is called
     * synchronously from checkVersion's listener, so an exception here, such as a non-numeric file
     * size in Long.valueOf, is caught and logged there.
     */
    private void showUpdateDialog(VersionBean bean) {
        if (bean == null) {
            return;
        }
        updateDialog = new Dialog(getActivity(), R.style.dialog_with_alpha);
        View view = View.inflate(getActivity(), R.layout.dialog_update_version, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        updateDialog.setContentView(view, layoutParams);

        TextView tvPackagesize = (TextView) view.findViewById(R.id.tv_package_size);
        TextView textVersion = (TextView) view.findViewById(R.id.text_version);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView btnOk = (TextView) view.findViewById(R.id.btn_ok);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        RelativeLayout btnLayout = (RelativeLayout) view.findViewById(R.id.layout_btn);
        progressLayout = (LinearLayout) view.findViewById(R.id.layout_progress);
        progressBar = (ProgressBar) view.findViewById(R.id.download_progress_bar);
        progressText = (TextView) view.findViewById(R.id.text_progress);

        if (!TextUtils.isEmpty(bean.getVersion())) {
            textVersion.setText(getString(R.string.update_new_version) + bean.getVersion());
        }
        if (!TextUtils.isEmpty(bean.getFile_size())) {
            String packageSize = FileSizeFormatter.formatSize(Long.valueOf(bean.getFile_size()));
            packageSize = getString(R.string.update_size) + packageSize;
            tvPackagesize.setText(packageSize);
        }
        if (!TextUtils.isEmpty(bean.getUpgradeContent())) {
            // Literal backslash-n sequences from the server become real line breaks; for example,
            // "a\nb" written with a backslash displays as two lines.
            String content = getString(R.string.update_what) + "\n" + bean.getUpgradeContent().replace("\\n", "\n");
            tvContent.setText(content);
        }
        // Set before the listeners are attached, so both buttons and the handler read this
        // dialog's flag.
        forceFlag = bean.getForce_flag();

        // Hides the buttons and shows progress only for a forced update, and dismisses the dialog
        // only when the flag is 0. The download starts in every case.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (forceFlag == 1) {
                    progressLayout.setVisibility(View.VISIBLE);
                    btnLayout.setVisibility(View.GONE);
                } else {
                    progressLayout.setVisibility(View.GONE);
                    btnLayout.setVisibility(View.VISIBLE);
                }
                if (forceFlag == 0) {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                }
                downloadApk(bean.getUrl());
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
                // Declining a forced update closes the whole app.
                if (forceFlag == 1) {
                    ActivityStack.exitApp();
                }
            }
        });
        // Back presses and outside taps cannot close the dialog, so only its buttons or the
        // finished download dismiss it.
        updateDialog.setCancelable(false);
        updateDialog.show();

    }

}
