/*
 * Binds CommonActivity's view fields from a source view and routes clicks on home_back and next to
 * onBackClicked and onNextClicked. It uses DebouncingOnClickListener, which ignores further clicks
 * until the current one has been handled. unbind clears the fields and detaches both listeners.
 */
package com.evtaro.miraro.smarthome.begin;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class CommonActivity_ViewBinding implements Unbinder {
  private CommonActivity target;

  private View viewHomeBack;

  private View viewNext;

  public CommonActivity_ViewBinding(final CommonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.home_back, "field 'homeBack' and method 'onBackClicked'");
    target.homeBack = Utils.castView(view, R.id.home_back, "field 'homeBack'", TextView.class);
    // The view is kept so that unbind can remove its listener later.
    viewHomeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked(v);
      }
    });
    // This is bound without a click handler. Only fields are assigned here.
    target.mVfFlipper = Utils.findRequiredViewAsType(source, R.id.reg_vf_viewflipper, "field 'mVfFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'sumbitNext' and method 'onNextClicked'");
    target.sumbitNext = Utils.castView(view, R.id.next, "field 'sumbitNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CommonActivity target = this.target;
    // A second unbind call fails here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBack = null;
    target.mVfFlipper = null;
    target.sumbitNext = null;
    target.toolbarTitle = null;
    target.toolbar = null;

    // Listeners are removed so that the views no longer hold the activity through the anonymous
    // classes.
    viewHomeBack.setOnClickListener(null);
    viewHomeBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
