/*
 * Wires RegistCommonActivity's widgets from a root view and clears them again. The constructor
 * looks up each required id in source, stores it in the matching field of target, and attaches
 * debounced click handlers that forward to onBackClicked and onNextClicked. unbind reverses all of
 * this and may be called only once.
 */
package com.evtaro.miraro.smarthome.begin;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class RegistCommonActivity_ViewBinding implements Unbinder {
  private RegistCommonActivity target;

  /**
   * homeBackView and nextView keep the clickable views so unbind can still remove their listeners
   * after target's fields are nulled.
   */
  private View homeBackView;

  private View nextView;

  public RegistCommonActivity_ViewBinding(RegistCommonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception carrying this description if the id is absent from
    // source, so a layout without home_back fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.home_back, "field 'homeBack' and method 'onBackClicked'");
    target.homeBack = Utils.castView(view, R.id.home_back, "field 'homeBack'", TextView.class);
    homeBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a double tap does not run onBackClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked(v);
      }
    });
    target.mVfFlipper = Utils.findRequiredViewAsType(source, R.id.reg_vf_viewflipper, "field 'mVfFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'sumbitNext' and method 'onNextClicked'");
    target.sumbitNext = Utils.castView(view, R.id.next, "field 'sumbitNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", AppCompatCheckBox.class);
    target.service_agreement = Utils.findRequiredViewAsType(source, R.id.service_agreement, "field 'service_agreement'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistCommonActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBack = null;
    target.mVfFlipper = null;
    target.sumbitNext = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.check_box = null;
    target.service_agreement = null;

    homeBackView.setOnClickListener(null);
    homeBackView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
