/*
 * Binder that wires PassErrorFragmentDialog's views and click handlers to the inflated layout and
 * tears them down again. The constructor looks up each required view by id and assigns it into the
 * dialog's fields, then attaches click listeners that forward to onCancelClicked and onOkClicked.
 * unbind reverses this, nulling the fields and detaching the listeners so the released views keep
 * no reference to the dialog.
 */
package com.evtaro.miraro.smarthome.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class PassErrorFragmentDialog_ViewBinding implements Unbinder {
  private PassErrorFragmentDialog target;

  /**
   * Button references are kept only so unbind can detach their listeners.
   */
  private View cancelButton;
  private View okButton;
  @UiThread
  public PassErrorFragmentDialog_ViewBinding(final PassErrorFragmentDialog target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from the layout, and the description string
    // names the field in that error.
    target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_custom_content, "field 'editPass'",
        EditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.error_tips, "field 'textView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.custom_btn_cancel, "method 'onCancelClicked'");
    cancelButton = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a quick double tap cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_btn_ok, "method 'onOkClicked'");
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onOkClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassErrorFragmentDialog target = this.target;
    // target doubles as a bound flag: once nulled, any further unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPass = null;
    target.textView = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    okButton.setOnClickListener(null);
    okButton = null;
  }
}
