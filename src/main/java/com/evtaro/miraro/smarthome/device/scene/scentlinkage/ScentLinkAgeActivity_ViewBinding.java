/*
 * Connects ScentLinkAgeActivity to its inflated layout. The constructor looks up each required
 * view in source, stores it in a field on the target, and attaches debounced click listeners that
 * forward to the target's handler methods. The four clickable views are also kept in fields of
 * this object, so unbind can detach their listeners after it has nulled every view field on the
 * target. The constructor runs once per inflated layout, and unbind is allowed only once; a second
 * call throws IllegalStateException.
 */
package com.evtaro.miraro.smarthome.device.scene.scentlinkage;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ScentLinkAgeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this object fills. Unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private ScentLinkAgeActivity target;

  /**
   * Views that carry click listeners, kept here so unbind can still reach them after the target's
   * fields are cleared.
   */
  private View toolbarSubtitleView;
  private View touchRlView;
  private View addTouchRlView;
  private View bottomLlView;

  public ScentLinkAgeActivity_ViewBinding(final ScentLinkAgeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A view that both fills a field and gets a click handler is looked up once with
    // findRequiredView and then cast, rather than being looked up twice.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle' and method 'onViewSubtitleClicked'");
    target.toolbarSubtitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    toolbarSubtitleView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a rapid
    // double tap reaches onViewSubtitleClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSubtitleClicked(p0);
      }
    });
    target.activityLinkageTouchNameTv = Utils.findRequiredViewAsType(source, R.id.activity_linkage_touch_name_tv, "field 'activityLinkageTouchNameTv'", TextView.class);
    target.activityLinkageTouchStateTv = Utils.findRequiredViewAsType(source, R.id.activity_linkage_touch_state_tv, "field 'activityLinkageTouchStateTv'", TextView.class);
    target.activityLinkageRv = Utils.findRequiredViewAsType(source, R.id.activity_linkage_rv, "field 'activityLinkageRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_linkage_touch_rl, "field 'activityLinkageTouchRl' and method 'onViewTouchClicked'");
    target.activityLinkageTouchRl = Utils.castView(view, R.id.activity_linkage_touch_rl, "field 'activityLinkageTouchRl'", RelativeLayout.class);
    touchRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewTouchClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_linkage_add_touch_rl, "field 'activityLinkageAddTouchRl' and method 'onViewAddTouchClicked'");
    target.activityLinkageAddTouchRl = Utils.castView(view, R.id.activity_linkage_add_touch_rl, "field 'activityLinkageAddTouchRl'", RelativeLayout.class);
    addTouchRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewAddTouchClicked(p0);
      }
    });
    target.activityLinkageNameEt = Utils.findRequiredViewAsType(source, R.id.activity_linkage_name_et, "field 'activityLinkageNameEt'", EditText.class);
    // The bottom container has a click handler but no field on the target, so bottomLlView is the
    // only reference that unbind has to it.
    view = Utils.findRequiredView(source, R.id.activity_linkage_bottom_ll, "method 'onViewBottomClicked'");
    bottomLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewBottomClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScentLinkAgeActivity target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind fail at once
    // instead of writing to fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.toolbarSubtitle = null;
    target.activityLinkageTouchNameTv = null;
    target.activityLinkageTouchStateTv = null;
    target.activityLinkageRv = null;
    target.activityLinkageTouchRl = null;
    target.activityLinkageAddTouchRl = null;
    target.activityLinkageNameEt = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, which hold the
    // target activity.
    toolbarSubtitleView.setOnClickListener(null);
    toolbarSubtitleView = null;
    touchRlView.setOnClickListener(null);
    touchRlView = null;
    addTouchRlView.setOnClickListener(null);
    addTouchRlView = null;
    bottomLlView.setOnClickListener(null);
    bottomLlView = null;
  }
}
