/*
 * Connects ElectricValveActivity's annotated fields to views in the inflated layout and routes
 * clicks on the open, close and settings buttons to its handlers. The constructor looks up each
 * view by id and fails when a required view is missing or has the wrong type. It keeps the three
 * clickable views so that unbind can detach their listeners. unbind works once: it nulls the
 * activity's fields and the listeners, and a second call throws.
 */
package com.evtaro.miraro.smarthome.device.value;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ElectricValveActivity_ViewBinding implements Unbinder {
  private ElectricValveActivity target;

  /**
   * These click-source views are held separately from the activity's fields; value_set_btn has no
   * activity field, so unbind can reach it only through valueSetBtnView.
   */
  private View valueOpenBtnView;

  private View valueCloseBtnView;

  private View valueSetBtnView;

  public ElectricValveActivity_ViewBinding(final ElectricValveActivity target, View source) {
    this.target = target;

    View view;
    target.valueImage = Utils.findRequiredViewAsType(source, R.id.value_image, "field 'valueImage'", ImageView.class);
    target.valueReal = Utils.findRequiredViewAsType(source, R.id.value_real, "field 'valueReal'", RelativeLayout.class);
    target.valueText = Utils.findRequiredViewAsType(source, R.id.value_text, "field 'valueText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.value_open_btn, "field 'valueOpenBtn' and method 'onValueOpenClicked'");
    target.valueOpenBtn = Utils.castView(view, R.id.value_open_btn, "field 'valueOpenBtn'", ImageButton.class);
    valueOpenBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onValueOpenClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onValueOpenClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.value_close_btn, "field 'valueCloseBtn' and method 'onValueCloseClicked'");
    target.valueCloseBtn = Utils.castView(view, R.id.value_close_btn, "field 'valueCloseBtn'", ImageButton.class);
    valueCloseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onValueCloseClicked(v);
      }
    });
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The settings button is bound only to a method, with no activity field.
    view = Utils.findRequiredView(source, R.id.value_set_btn, "method 'onValueSetClicked'");
    valueSetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onValueSetClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ElectricValveActivity target = this.target;
    // Guards against a second unbind, since target has already been cleared to null by the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueImage = null;
    target.valueReal = null;
    target.valueText = null;
    target.valueOpenBtn = null;
    target.valueCloseBtn = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;

    // Listeners are removed so the views no longer hold the anonymous classes that capture the
    // activity.
    valueOpenBtnView.setOnClickListener(null);
    valueOpenBtnView = null;
    valueCloseBtnView.setOnClickListener(null);
    valueCloseBtnView = null;
    valueSetBtnView.setOnClickListener(null);
    valueSetBtnView = null;
  }
}
