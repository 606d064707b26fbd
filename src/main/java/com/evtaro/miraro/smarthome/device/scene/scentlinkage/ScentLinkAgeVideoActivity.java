/*
 * Plays a gateway's live video and lets the user steer the camera and save a preset for a scent
 * linkage scene. The ScentLinkageBean from the intent supplies the network status, gateway uid and
 * displayed name for the inherited BaseVideoActivity fields. applyWindowFlags then finds the views
 * and wires up taps, long presses and touch releases. A tap sends one direction command, and a
 * long press starts a background thread that repeats the command every 300 ms until release; the
 * save button sends a preset request to the gateway. EventBus events reopen playback, report
 * network changes, or confirm the preset and close the screen.
 */
package com.evtaro.miraro.smarthome.device.scene.scentlinkage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.microembed.displaymodule.DisplayManagerView;
import com.velrovel.commom.eventbus.NetWorks;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.ScentLinkageBean;
import com.evtaro.miraro.smarthome.common.BaseVideoActivity;
import com.miraro.smarthome.event.TitleHolder;
import com.miraro.smarthome.event.SimpleEvent;
import com.miraro.smarthome.event.ForwardEvent;
import com.miraro.smarthome.utils.XLinkMessageSender;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScentLinkAgeVideoActivity extends BaseVideoActivity implements View.OnClickListener,View.OnLongClickListener{

    /**
     * Stays null when the intent has no extras, and the inherited fields are then left unchanged.
     */
    private ScentLinkageBean scentLinkage = null;

    /**
     * While this is non-null, no second repeat thread is started. On release it is set to null
     * without stopping the thread, which exits once isLongPressing is false.
     */
    private Thread repeatThread;
    /**
     * Marked volatile because the UI thread clears it on release while repeatThread reads it in
     * its loop.
     */
    private volatile boolean isLongPressing = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void applyWindowFlags() {
        try {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                scentLinkage = (ScentLinkageBean) bundle.getSerializable("scentLinkageBean");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if(scentLinkage != null){
            networkMode = scentLinkage.getDstatus();
            gatewayUid = scentLinkage.getGateway_uid();
            deviceId = scentLinkage.getGateway_name();
            scentLinkage.getAccess_pwd();
        }

        landscape = false;
        backButton = (ImageButton) findViewById(R.id.btn_screen);

        videoContainer = (RelativeLayout)findViewById(R.id.real_includevideo);
        titleText = (TextView) findViewById(R.id.tv_video_name);
        // deviceId holds the gateway name here, so the title shows that name.
        titleText.setText(deviceId);
        ImageButton leftbtn = (ImageButton) findViewById(R.id.ib_left);
        leftbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeMediaSessions(4);
                finish();
            }
        });

        TextView btnSave = (TextView) findViewById(R.id.ib_save);
        ImageButton controlUp = (ImageButton) findViewById(R.id.control_up);
        ImageButton controlDown = (ImageButton) findViewById(R.id.control_down);
        ImageButton controlLeft = (ImageButton) findViewById(R.id.control_left);
        ImageButton controlRight = (ImageButton) findViewById(R.id.control_right);
        btnSave.setOnClickListener(this);
        controlUp.setOnClickListener(this);
        controlDown.setOnClickListener(this);
        controlLeft.setOnClickListener(this);
        controlRight.setOnClickListener(this);
        controlUp.setOnLongClickListener(this);
        controlDown.setOnLongClickListener(this);
        controlLeft.setOnLongClickListener(this);
        controlRight.setOnLongClickListener(this);
        // Returning false lets the touch still reach the view's click and long-click handling.
        // Only ACTION_UP and ACTION_CANCEL end a repeat.
        View.OnTouchListener releaseListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    repeatThread = null;
                    isLongPressing = false;
                }
                return false;
            }
        };
        controlUp.setOnTouchListener(releaseListener);
        controlDown.setOnTouchListener(releaseListener);
        controlLeft.setOnTouchListener(releaseListener);
        controlRight.setOnTouchListener(releaseListener);

        snapshotView = (ImageView)findViewById(R.id.iv_alarm_video_bg);

        offlineLayout = (LinearLayout)findViewById(R.id.ll_statu);
        fourGLayout = (LinearLayout)findViewById(R.id.ll_bofang);
        fourGLayout.setOnClickListener(this);

        tipText = (TextView)findViewById(R.id.error_tips);
        timeoutLayout = (LinearLayout)findViewById(R.id.ll_loading);
        errorLayout = (LinearLayout)findViewById(R.id.ll_network);

        playButton = (ImageView)findViewById(R.id.home_loading);
        // The play image's background must be an AnimationDrawable; any other drawable makes this
        // cast throw ClassCastException.
        loadingAnimation = (AnimationDrawable) playButton.getBackground();
        loadingAnimation.start();

        displayView = (DisplayManagerView) findViewById(R.id.avm_video);
        displayView.setDisplayNum(1);
        displayView.setLayout(1);
        displayView.setExclusive(true);
        displayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoPlay records whether the control bar is shown. Each tap on the video flips
                // it and fades controlLayout out or in.
                if(autoPlay){
                    autoPlay = false;
                    fadeOutView(controlLayout);

                }else{
                    autoPlay = true;
                    fadeInView(controlLayout);
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bofang:
                // Playback is refused with a toast when isPlayAllowed fails, and silently when
                // checkDeviceOnline fails. Only when both pass is the overlay hidden and the state
                // updated.
                if (!isPlayAllowed()) {
                    showToast(getResources().getString(R.string.video_offline_tips));
                    return;
                }
                if (!this.checkDeviceOnline()) {
                    return;
                }
                v.setVisibility(View.GONE);
                updateState(0);
                playing = false;
                networkPending = false;
                break;
            // Each arrow tap goes through sendControlCommand, which first stops any running repeat
            // and then sends one step.
            case R.id.control_up:
                sendControlCommand("up");
                break;
            case R.id.control_down:
                sendControlCommand("down");
                break;
            case R.id.control_left:
                sendControlCommand("left");
                break;
            case R.id.control_right:
                sendControlCommand("right");
                break;
            case R.id.ib_save:
                // The result is not handled here; the ForwardEvent handler shows the success toast
                // and closes the screen.
                XLinkMessageSender.getInstance().savePreset(gatewayUid);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before super.onCreate, so view lookups made during the base class's
        // onCreate find this layout.
        setContentView(R.layout.activity_video_scent_linkage);
        super.onCreate(savedInstanceState);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleHolder holder) {
        onNetEvent(holder);

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In landscape, Back only asks for portrait and returns false, so the activity stays
            // open. In portrait, sessions are closed and the activity finishes before super
            // handles the key.
            if(landscape){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return false;
            }else{
                this.closeMediaSessions(6);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void resetLayoutParams() {

    }

    /**
     * Returning false lets Android still deliver a click when the finger lifts. For example, after
     * a hold, the touch listener first clears the repeat flags, then onClick sends one more step.
     */
    @Override
    public boolean onLongClick(View v) {
        // The flag is set before the thread starts, so the loop's first check passes.
        isLongPressing = true;
        switch (v.getId()) {
            case R.id.control_up:
                startRepeatControl("up");
                break;
            case R.id.control_down:
                startRepeatControl("down");
               break;
            case R.id.control_left:
                startRepeatControl("left");
                break;
            case R.id.control_right:
                startRepeatControl("right");
                break;
        }
        return false;
    }

    private void startRepeatControl(final String direction) {
        if (repeatThread == null) {
            repeatThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The loop sleeps before sending, so the first repeated command goes out 300
                    // ms after the long press. Holding for about 1 s more sends roughly three
                    // commands before release clears the flag.
                    while (isLongPressing) {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // This command is sent from the background thread, not from the UI thread.
                        XLinkMessageSender.getInstance().sendDirectionControl(gatewayUid, direction);
                    }
                }
            };
            repeatThread.start();
        }
    }

    private void sendControlCommand(final String direction) {
        // Clearing the tracked thread lets the next long press start a new one.
        if (repeatThread != null) {
            repeatThread = null;
            isLongPressing = false;
        }
        XLinkMessageSender.getInstance().sendDirectionControl(gatewayUid, direction);
    }

    @Override
    protected void initLayout() {
        // This registration is what lets the @Subscribe methods in this class receive events.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEvent event) {
        //处理事件
        if (event == null) {
            return;
        }
        // Any non-null SimpleEvent reopens the media sessions, whatever it contains.
        openMediaSessions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForwardEvent forwardEvent) {
        //处理事件
        Toast.makeText(this, getResources().getString(R.string.scent_linkage_preset_success_tip), Toast.LENGTH_LONG).show();
        // The preset confirmation closes the sessions and ends the screen right after the toast.
        closeMediaSessions(5);
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorks netWorks) {
        onNetworkChanged(netWorks);
    }


}
