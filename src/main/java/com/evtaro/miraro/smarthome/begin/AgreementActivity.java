/*
 * Shows the service agreement page bundled with the app in a WebView under a green toolbar. The
 * back control only finishes the activity.
 */
package com.evtaro.miraro.smarthome.begin;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseActivity;

public class AgreementActivity extends BaseActivity {
    Toolbar toolbar2;
    TextView titleView2;
    WebView webView;
    @Override
    protected void initView() {
        toolbar2 = (Toolbar) findViewById(R.id.toolbar);
        toolbar2.setBackgroundResource(R.color.color17ddb2);
        findViewById(R.id.home_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView2 = (TextView) findViewById(R.id.toolbar_title);//toolbar里title
        // When the layout has no title TextView, the title is set on the base Toolbar instead, and
        // that toolbar is installed as the support action bar so the title is drawn.
        if(titleView2!=null){
            titleView2.setText("至尊宝软件许可及服务协议");
        }else {
            getToolbar().setTitle("至尊宝软件许可及服务协议");
            setSupportActionBar(getToolbar());
        }
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // This later call replaces the mode set just above. The page therefore loads from cache
        // when a copy exists and from the network otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(0);//透明背景
        webView.loadUrl("file:///android_asset/agreement.html");
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }
}
