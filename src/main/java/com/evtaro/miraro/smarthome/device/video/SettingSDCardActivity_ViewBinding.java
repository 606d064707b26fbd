/*
 * Binds SettingSDCardActivity's seven view fields by id and routes clicks on sdcard_delete to
 * onViewClicked. The constructor throws when a required view is missing or has the wrong type.
 * unbind clears the fields and that listener, and it throws if called a second time.
 */
package com.evtaro.miraro.smarthome.device.video;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.CommonSetView;

public class SettingSDCardActivity_ViewBinding implements Unbinder {
  private SettingSDCardActivity target;

  private View sdcardDeleteView;

  public SettingSDCardActivity_ViewBinding(final SettingSDCardActivity target, View source) {
    this.target = target;

    View view;
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.textClose = Utils.findRequiredViewAsType(source, R.id.text_close, "field 'textClose'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sdcardAll = Utils.findRequiredViewAsType(source, R.id.sdcard_all, "field 'sdcardAll'", CommonSetView.class);
    target.sdcardRemain = Utils.findRequiredViewAsType(source, R.id.sdcard_remain, "field 'sdcardRemain'", CommonSetView.class);
    // The delete row has no activity field; its view is kept in sdcardDeleteView only so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.sdcard_delete, "method 'onViewClicked'");
    sdcardDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingSDCardActivity target = this.target;
    // The first unbind nulls target, so any later call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBack = null;
    target.textClose = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.sdcardAll = null;
    target.sdcardRemain = null;

    sdcardDeleteView.setOnClickListener(null);
    sdcardDeleteView = null;
  }
}
