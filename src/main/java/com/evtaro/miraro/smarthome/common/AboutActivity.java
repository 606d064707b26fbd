/*
 * Shows an about screen with a tinted, titled toolbar and a WebView that back presses step through
 * before leaving. Tapping the logo enough times turns on debug logging. The WebView is blanked and
 * destroyed before the base class tears down the view bindings.
 */
package com.evtaro.miraro.smarthome.common;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evtaro.miraro.smarthome.R;
import lib.tools.util.log.Logger;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;

    int clickCount = 0;

    public static void start(Context context) {
        Intent starter = new Intent(context, AboutActivity.class);
        context.startActivity(starter);
    }


    private void initToolbar() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        setToolbarTitle(getString(R.string.my_about));
    }


    @Override
    protected void onDestroy() {
        clickCount = 0;
        // This runs before super.onDestroy because the base class unbinds views there, which sets
        // mWebView to null. Loading an empty page replaces the current content before the view is
        // destroyed.
        if (mWebView!=null){
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history. Only when there is none does the key
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void initView() {
        initToolbar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }


    // 连续点击logo超过6次后打开调试日志
    @OnClick(R.id.logo_iv)
    public void onViewClicked() {
        clickCount++;
        // Example: the seventh tap makes clickCount 7, which enables debug logging and restarts
        // the count at 0. Taps are counted over the screen's life with no time limit.
        if (clickCount>6) {
            clickCount=0;
            Logger.debug = true;
        }
    }
}
