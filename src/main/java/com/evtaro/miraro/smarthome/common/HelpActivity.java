/*
 * Shows help content in a WebView under a toolbar that setupToolbar colors and titles. The back
 * key steps through web history before leaving, and onDestroy blanks the WebView and destroys it.
 */
package com.evtaro.miraro.smarthome.common;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.evtaro.miraro.smarthome.R;

/**
 * Description: H5页面
 */

public class HelpActivity extends BaseActivity
{

	@BindView(R.id.webview)
	WebView mWebView;
	@BindView(R.id.pb_loading)
	ProgressBar mPbLoading;
	@BindView(R.id.home_back)
	TextView homeBack;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;

	/**
	 * Launches with the caller's context and no extras.
	 */
	public static void start(Context context)
	{
		Intent intent = new Intent(context, HelpActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_help;
	}

	private void setupToolbar() {
		setStatusBarColor(R.color.color17ddb2);
		getToolbar().setBackgroundResource(R.color.color17ddb2);
		setToolbarTitle(getString(R.string.my_help));
	}

	@Override
	protected void initView()
	{
		setupToolbar();
	}

	@Override
	protected void onDestroy()
	{
		if (mWebView != null)
		{
			// Loads an empty page first so the current content stops before the WebView is
			// destroyed.
			mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			mWebView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back returns to the previous web page while history remains; only then does the screen
		// itself close.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack())
		{
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
