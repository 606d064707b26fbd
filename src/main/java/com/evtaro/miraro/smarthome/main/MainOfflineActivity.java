/*
 * Shows a dialog that the user cannot cancel and that clears the saved login state as soon as it
 * is created, then offers a button back to the login screen. onCreate sets the layout and screen
 * orientation, binds the view and calls logout. logout clears the push alias, the stored password,
 * the shared gateway online map, the list version and the devices table, and stops the P2P
 * callback service. The login button starts LoginActivity with the saved username, then closes the
 * activity stack and this screen.
 */
package com.evtaro.miraro.smarthome.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.database.IndexDao;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.begin.LoginActivity;
import com.evtaro.miraro.smarthome.service.P2PCallbackService;
import com.miraro.smarthome.utils.ActivityStack;
import com.miraro.smarthome.utils.ScreenUtils;

import java.util.Set;

/**
 * 下线提示页面：清除登录状态，并可重新登录
 */

public class MainOfflineActivity extends Activity {

    private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // 不处理回调结果
        }
    };

    /**
     * Runs from onCreate, so the session is already cleared before the user can press anything;
     * setting an empty alias with null tags is how the push alias is cleared here.
     */
    private void logout() {
        //注销极光推送别名
        JPushInterface.setAliasAndTags(this, "", null, tagAliasCallback);

        //修改SharedPreference密码为""
        SharedPreferences.Editor editor = SmartSharedPreferences.getSharedPreferencesUser(this).edit();
        // Only the password is blanked; the username lives in a different preferences file, which
        // is left alone, so onViewClicked can still pass it to LoginActivity.
        editor.putString("passWord", "");
        editor.apply();

        //清空网关的online、offline标识
        MainIndexFragment.gatewayOnlineMap.clear();

        //设置版本号为0
        SmartSharedPreferences.getSharedPreferencesUser(this).edit().putInt("MainIndexListVersion", 0).apply();
        //清空devices数据库
        IndexDao.clearDevices(this);


        Intent p2pCallbackServiceIntent = new Intent(this,
                P2PCallbackService.class);
        // setPackage limits the intent to this app's package before stopService is asked to stop
        // the P2P callback service.
        p2pCallbackServiceIntent.setPackage(getPackageName());
        stopService(p2pCallbackServiceIntent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offline_dialog);
        // ScreenUtils.type picks the orientation: 0 or 2 forces portrait, 1 or 3 forces sensor
        // landscape, and any other value leaves the requested orientation unchanged.
        if (ScreenUtils.type == 0 || ScreenUtils.type == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制使用竖屏
        } else if (ScreenUtils.type == 1 || ScreenUtils.type == 3) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);//强制使用横屏
        }
        // Binding has to come after setContentView so that btn_login exists when
        // MainOfflineActivity_ViewBinding looks it up.
        ButterKnife.bind(this);

        // Together with onKeyDown this makes the login button the only way to leave the dialog,
        // since neither a touch outside nor Back dismisses it.
        setFinishOnTouchOutside(false);

        logout();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        // The username is read with an empty-string default, so LoginActivity gets "" when none
        // was saved.
        LoginActivity.start(MainOfflineActivity.this, SmartSharedPreferences.getSharedPreferences(this).getString("username", ""));
        ActivityStack.finishAll();
        finish();
    }

}
