/*
 * Help screen for the door lock. getLayoutId names its layout, and initView sets the help title
 * and gives the status bar and toolbar the same colour. Other screens open it through start.
 */
package com.evtaro.miraro.smarthome.device.doorlock;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseActivity;

/**
 * 门锁的帮助界面
 */

public class DoorHelpActivity extends BaseActivity {

    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_door_help;
    }

    @Override
    protected void initView() {
        initToolbar();
    }

    private void initToolbar() {
        setToolbarTitle(getString(R.string.door_help_title));
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
    }

    /**
     * No extras are needed, because nothing in this screen reads the Intent.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,DoorHelpActivity.class);
        context.startActivity(intent);
    }
}
