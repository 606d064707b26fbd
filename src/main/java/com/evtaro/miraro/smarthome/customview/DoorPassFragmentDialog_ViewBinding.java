/*
 * Binds a DoorPassFragmentDialog's password field and its delete and sure buttons from an inflated
 * view, forwarding debounced clicks to onDeleteClicked and onSureClicked. unbind nulls the field,
 * detaches both listeners and forbids a second call.
 */
package com.evtaro.miraro.smarthome.customview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class DoorPassFragmentDialog_ViewBinding implements Unbinder {
  private DoorPassFragmentDialog target;

  private View deleteView;

  private View sureView;

  public DoorPassFragmentDialog_ViewBinding(final DoorPassFragmentDialog target, View source) {
    this.target = target;

    View view;
    // Throws if pass_dialog_pay is absent or not a PayPwdEditText, so the dialog can use the field
    // without null checks after binding.
    target.payPwdEditText = Utils.findRequiredViewAsType(source, R.id.pass_dialog_pay, "field 'payPwdEditText'", PayPwdEditText.class);
    view = Utils.findRequiredView(source, R.id.pass_dialog_delete, "method 'onDeleteClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pass_dialog_sure, "method 'onSureClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSureClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the target reachable for nulling its field after this.target is
    // cleared.
    DoorPassFragmentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payPwdEditText = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
