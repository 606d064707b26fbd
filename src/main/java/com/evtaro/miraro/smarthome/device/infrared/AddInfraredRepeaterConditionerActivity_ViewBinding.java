/*
 * Connects AddInfraredRepeaterConditionerActivity's annotated fields and clicks to its layout. The
 * constructor looks up each required view in source by id, assigns eight of them to the activity's
 * fields, and attaches debouncing listeners that all forward to onViewClicked. These are the add
 * button and the name, type and brand rows. onViewClicked tells them apart by view id. unbind
 * nulls every field, detaches the four listeners, and throws if called a second time.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.RoundedButton;

public class AddInfraredRepeaterConditionerActivity_ViewBinding implements Unbinder {
  private AddInfraredRepeaterConditionerActivity target;

  /**
   * These four references exist only so that unbind can remove each click listener; the three rows
   * are never stored in the activity.
   */
  private View addButtonView;

  private View nameLayoutView;

  private View typeLayoutView;

  private View brandLayoutView;

  public AddInfraredRepeaterConditionerActivity_ViewBinding(
      final AddInfraredRepeaterConditionerActivity target, View source) {
    this.target = target;

    View view;
    // A "required" lookup fails at once when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.remoteDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.remote_device_name_tv, "field 'remoteDeviceNameTv'", TextView.class);
    target.remoteTypeNameTv = Utils.findRequiredViewAsType(source, R.id.remote_type_name_tv, "field 'remoteTypeNameTv'", TextView.class);
    target.remoteBrandNameTv = Utils.findRequiredViewAsType(source, R.id.remote_brand_name_tv, "field 'remoteBrandNameTv'", TextView.class);
    // The add button is both a field and a click target, so it is fetched once and then cast,
    // instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.remote_add_bt, "field 'remoteAddBt' and method 'onViewClicked'");
    target.remoteAddBt = Utils.castView(view, R.id.remote_add_bt, "field 'remoteAddBt'", RoundedButton.class);
    addButtonView = view;
    // The debouncing listener passes each accepted tap to onViewClicked, which branches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The name, type and brand rows are click targets only, so they are found without a cast and
    // never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.remote_name_rl, "method 'onViewClicked'");
    nameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_type_rl, "method 'onViewClicked'");
    typeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_brand_rl, "method 'onViewClicked'");
    brandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddInfraredRepeaterConditionerActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBack = null;
    target.toolbarTitle = null;
    target.toolbarSubTitle = null;
    target.toolbar = null;
    target.remoteDeviceNameTv = null;
    target.remoteTypeNameTv = null;
    target.remoteBrandNameTv = null;
    target.remoteAddBt = null;

    // The listeners are removed after the fields are nulled, which is why the views were kept in
    // this object.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
    typeLayoutView.setOnClickListener(null);
    typeLayoutView = null;
    brandLayoutView.setOnClickListener(null);
    brandLayoutView = null;
  }
}
