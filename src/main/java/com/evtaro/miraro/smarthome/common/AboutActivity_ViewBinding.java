/*
 * Connects an AboutActivity to its inflated layout. The constructor looks up four views by id,
 * stores them in the activity's fields and routes logo taps to onViewClicked. unbind reverses all
 * of this and may run only once per binding.
 */
package com.evtaro.miraro.smarthome.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View logoView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the layout has no view with that id or the view has a
    // different type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logo_iv, "method 'onViewClicked'");
    logoView = view;
    // The debouncing listener can drop a tap that arrives before an earlier tap's handling has
    // been released on the main thread. Very fast taps may therefore not all reach the logo tap
    // counter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws instead of clearing the fields again. BaseActivity.onDestroy calls it
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mPbLoading = null;
    target.homeBack = null;
    target.toolbarTitle = null;

    logoView.setOnClickListener(null);
    logoView = null;
  }
}
