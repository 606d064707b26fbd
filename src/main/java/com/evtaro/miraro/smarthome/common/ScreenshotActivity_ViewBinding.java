package com.evtaro.miraro.smarthome.common;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

/**
 * Finds the back button, empty-state text, title, toolbar and photo list in the screenshot layout,
 * assigns them to ScreenshotActivity, and routes back-button clicks to onViewClicked. unbind nulls
 * those fields and takes the click listener off the back button.
 */
public class ScreenshotActivity_ViewBinding implements Unbinder {
  private ScreenshotActivity target;

  private View viewHomeBack;

  public ScreenshotActivity_ViewBinding(final ScreenshotActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the homeBack field and the click binding; the view is kept in
    // viewHomeBack so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.home_back, "field 'homeBack' and method 'onViewClicked'");
    target.homeBack = Utils.castView(view, R.id.home_back, "field 'homeBack'", TextView.class);
    viewHomeBack = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so finish is not
    // called repeatedly from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.screenshoTv = Utils.findRequiredViewAsType(source, R.id.activity_screenshot_tv, "field 'screenshoTv'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lv_photos = Utils.findRequiredViewAsType(source, R.id.activity_screenshot_lv, "field 'lv_photos'", ListView.class);
  }

  @Override
  public void unbind() {
    ScreenshotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBack = null;
    target.screenshoTv = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.lv_photos = null;

    // Removing the listener stops the view from keeping the anonymous listener, and with it the
    // activity, reachable.
    viewHomeBack.setOnClickListener(null);
    viewHomeBack = null;
  }
}
