/*
 * Base for the app's screens. onCreate inflates the subclass layout, binds its views, locks the
 * orientation, optionally registers with the event bus, finds the toolbar views and prepares the
 * window. It then calls initView and records the screen in the activity stack, and onDestroy
 * undoes each step. Subclasses supply the layout id and initView, and override hooks for the
 * toolbar, the bus and the back and close buttons. Helpers cover status bar color and mode, one
 * reusable loading dialog, toasts, a one-second click filter and a three-second countdown.
 */
package com.evtaro.miraro.smarthome.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.ColorRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.utils.ActivityStack;
import com.miraro.smarthome.utils.ScreenUtils;
import com.evtaro.miraro.smarthome.customview.LoadingDialog;
import org.greenrobot.eventbus.EventBus;
import lib.tools.util.log.Logger;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.Calendar;

/**
 * 基本activity
 *
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Unbinder unbinder;

    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 副标题
     */
    private TextView subtitleView;
    /**
     * toolbar
     */
    private Toolbar toolbar;
    /**
     * 窗口
     */
    protected Window window;

    /**
     * Created in onCreate. startCountdown and cancelCountdown assume it exists, so they may only
     * be called after onCreate.
     */
    private CountDownTimer countDownTimer;
    /**
     * True while no countdown runs. It starts true and is false from startCountdown until the
     * timer finishes or is cancelled.
     */
    private boolean countdownFinished = true;


    //获取ContextView
    protected abstract int getLayoutId();

    //业务处理
    protected abstract void initView();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取ContextView并绑定
        setContentView(View.inflate(this, getLayoutId(), null));
        // Binding needs the content view set first. It fills the bound fields a subclass reads in
        // initView and returns the unbinder released in onDestroy.
        unbinder = ButterKnife.bind(this);


        /**
         * 根据当前屏幕旋转方向固定横竖屏
         */
        if (ScreenUtils.orientation == 0 || ScreenUtils.orientation == 2) {
            // An orientation of 0 or 2 locks portrait, and 1 or 3 follows the sensor in landscape.
            // Any other value leaves the requested orientation unchanged.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (ScreenUtils.orientation == 1 || ScreenUtils.orientation == 3) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // The isRegistered check prevents a second registration. The bus rejects a class with no
        // subscriber methods, so only subclasses that have them should enable it.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (hasToolbar()) {
            initToolbar();
        }
        // window is assigned only here, on Lollipop and later. setStatusBarColor uses it only on
        // those versions, so it must run after this point, as it does from initView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = getWindow();
            //取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (countDownTimer == null) {
            // Three seconds long with a tick each second. Ticks only keep the flag false;
            // finishing sets it true and calls onCountdownFinish.
            countDownTimer = new CountDownTimer(3000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    countdownFinished = false;
                }

                @Override
                public void onFinish() {
                    countdownFinished = true;
                    onCountdownFinish();
                }
            };
        }
        // initView runs after binding, toolbar lookup and window setup, so subclasses can use
        // getToolbar() and setStatusBarColor there.
        initView();
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate. Unbinding nulls the bound fields, so a subclass that still
        // needs a bound view must use it before calling super.onDestroy.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (isEventBusEnabled() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }


    private void initToolbar() {
        // Each view is used only when the layout contains it. The activity title is copied into
        // the custom title view, and the action bar's own title is hidden so it does not show
        // twice.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        ImageView homeBackView = (ImageView) findViewById(R.id.right_button);
        subtitleView = (TextView) findViewById(R.id.toolbar_subtitle);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (titleView != null) {
            titleView.setText(getTitle());
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    protected boolean hasToolbar() {
        return true;
    }


    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the buttons follow the hooks each time the screen becomes
        // visible. Without a toolbar neither button is touched.
        if (getToolbar() != null) {
            setBackButtonVisible(isHomeBackVisible());
            setCloseButtonVisible(isCloseVisible());
        }
    }

    protected boolean isHomeBackVisible() {
        return true;
    }
    protected boolean isCloseVisible() {
        return false;
    }

    protected void setBackButtonVisible(boolean visible) {
        // Both button setters expect the layout to contain their view. Either button then acts
        // like the back key.
        TextView backView = (TextView) findViewById(R.id.home_back);
        backView.setVisibility(visible ? View.VISIBLE : View.GONE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void setCloseButtonVisible(boolean visible) {
        TextView closeView = (TextView) findViewById(R.id.text_close);
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setToolbarTitle(CharSequence title) {
        // Prefers the custom title view. Without it, the text goes to the toolbar's own title and
        // the toolbar is set again as the action bar.
        if (titleView != null) {
            titleView.setText(title);
        } else {
            getToolbar().setTitle(title);
            setSupportActionBar(getToolbar());
        }
    }

    public void setToolbarSubtitle(CharSequence subtitle) {
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        } else {
            getToolbar().setSubtitle(subtitle);
            setSupportActionBar(getToolbar());
        }
    }

    protected void setSubtitleWithClick(boolean visible, CharSequence subtitle, View.OnClickListener listener) {
        setToolbarSubtitle(subtitle);
        // This needs the custom subtitle view, which is shown or hidden and made clickable after
        // its text is set.
        subtitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        subtitleView.setOnClickListener(listener);
    }

    // 防止1秒内重复点击
    public abstract class OnSingleClickListener implements View.OnClickListener {

        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long now = Calendar.getInstance().getTimeInMillis();
            // Example: with a click accepted at 5000 ms, one at 5800 (800 ms later) is ignored and
            // does not move lastClickTime, and one at 6001 is accepted. The first click always
            // passes because lastClickTime starts at 0.
            if (now - lastClickTime > 1000) {
                lastClickTime = now;
                onSingleClick(v);
            }
        }

        protected abstract void onSingleClick(View v);
    }

    public void setStatusBarLightMode(Activity activity, boolean bDark) {
        View decorView = activity.getWindow().getDecorView();
        // true asks for dark status bar icons with content laid out under the bar, and only from
        // Android M on. false clears every system UI flag, since View.VISIBLE is 0.
        if (bDark) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else {
            decorView.setSystemUiVisibility(View.VISIBLE);
        }
    }

    public void setStatusBarColor(@ColorRes int idRes) {
        try {
            // On KitKat the translucent bar is tinted through SystemBarTintManager instead. Any
            // exception is logged and ignored, so screen setup carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(idRes));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setStatusBarTransparent(this);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintColor(idRes);
            }
        } catch (Exception e) {
            Logger.error("BaseActivity", "e.getMessage:" + e.getMessage());
        }
    }

    @TargetApi(19)
    public static void setStatusBarTransparent(Activity activity) {
        // From API 21 the bar is made transparent and content is laid out beneath it. On 19 and 20
        // only the translucent flag is used.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private LoadingDialog loadingDialog;


    public void showDialog(String loadText) {
        // One dialog is created lazily, reused and cancelled in onDestroy. If it is already
        // showing, nothing happens and the new text is not applied.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.setLoadingText(loadText);
        }
    }

    public void showDialog(String loadText, boolean isCancel) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(isCancel);
        }
        if (!loadingDialog.isShowing()) {
            // Unlike the one-argument form, this resets cancelability on every show. The
            // one-argument form keeps whatever an earlier call left.
            loadingDialog.setCancelable(isCancel);
            loadingDialog.show();
            loadingDialog.setLoadingText(loadText);
        }
    }


    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void dismissLoading() {
        // Does nothing when no dialog was ever created or it is hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public boolean isCountdownFinished() {
        return countdownFinished;
    }

    public void startCountdown() {
        // The flag is cleared before starting, so isCountdownFinished reads false at once rather
        // than after the first tick.
        countdownFinished = false;
        countDownTimer.start();
    }

    /**
     * Hook run when the timer ends on its own. cancelCountdown does not call it.
     */
    public void onCountdownFinish() {

    }

    public void cancelCountdown() {
        countDownTimer.cancel();
        // Setting the flag here is needed because a cancelled timer never reaches onFinish.
        countdownFinished = true;
    }
}
