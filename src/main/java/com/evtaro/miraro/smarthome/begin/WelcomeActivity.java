/*
 * Splash screen that reads the saved login flag and, one second later, opens MainActivity for a
 * logged-in user or LoginActivity otherwise, then finishes itself so Back does not return to it.
 */
package com.evtaro.miraro.smarthome.begin;

import android.content.Intent;

import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseStatusActivity;
import com.evtaro.miraro.smarthome.main.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseStatusActivity {

    @Override
    protected void initData() {
        boolean isLogin= SmartSharedPreferences.isLogin(this);
        navigateNext(isLogin);
    }

    private void navigateNext(final boolean isLogin){
        // open the next screen after one second
        Timer timer = new Timer();
        // The task runs on the Timer's own background thread after 1000 ms; isLogin is final so
        // the anonymous task can capture it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent;
                if (!isLogin){
                    intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                }else {
                    intent = new Intent(WelcomeActivity.this, MainActivity.class);
                }
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

}
