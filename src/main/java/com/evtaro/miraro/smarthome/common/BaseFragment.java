/*
 * Base fragment that inflates the layout from getLayoutId(), makes the host's status bar
 * transparent, binds views with Butter Knife and then calls initViews(). Subclasses opt into
 * EventBus through useEventBus(): the fragment registers in onCreateView and unregisters in
 * onDestroy. showLoading and hideLoading share one lazily built loading dialog.
 */
package com.evtaro.miraro.smarthome.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evtaro.miraro.smarthome.customview.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * From API 21 the app draws the status bar itself and paints it transparent with content laid
     * out beneath it. API 19 and 20 use the translucent-status flag, and older versions are left
     * unchanged.
     */
    public static void setStatusBarTransparent(Activity activity) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (sdkInt >= 19) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutid = getLayoutId();
        // A layout id of 0 yields no view: nothing is bound, initViews is not called and the
        // fragment is not registered.
        if (layoutid != 0) {
            setStatusBarTransparent(getActivity());
            rootView = inflater.inflate(layoutid, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
            // The isRegistered check stops a re-created view from registering the same fragment
            // twice, which EventBus rejects.
            if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            return rootView;
        } else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (useEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Subclasses return true to receive events, and the value must stay the same between
     * onCreateView and onDestroy or the fragment is never unregistered.
     */
    protected boolean useEventBus() {
        return false;
    }


    private LoadingDialog loadingDialog;

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * The user cannot dismiss the dialog. The message is applied only when the dialog is not
     * already showing, so a second call while it is visible keeps the old text.
     */
    protected void showLoading(final String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.setLoadingText(message);
        }
    }
}
