/*
 * Binds ApThirdFragment's SSID drop-down, password field and show-password check box from the
 * layout, and routes next-button clicks to onClick. unbind clears those fields and the listener,
 * and throws if it is called twice.
 */
package com.evtaro.miraro.smarthome.adddevice.apmodel;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.DropEditText;
import com.evtaro.miraro.smarthome.customview.PrefixedEditText;

public class ApThirdFragment_ViewBinding implements Unbinder {
  private ApThirdFragment target;

  /**
   * The fragment has no field for the next button, so its view is held here only so unbind can
   * remove the click listener.
   */
  private View viewBtnNext;

  public ApThirdFragment_ViewBinding(final ApThirdFragment target, View source) {
    this.target = target;

    View view;
    target.dropEdit = Utils.findRequiredViewAsType(source, R.id.drop_edit, "field 'dropEdit'", DropEditText.class);
    target.editWifiPwd = Utils.findRequiredViewAsType(source, R.id.edit_wifi_pwd, "field 'editWifiPwd'", PrefixedEditText.class);
    target.cbWifiShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_wifi_show_pwd, "field 'cbWifiShowPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewBtnNext = view;
    // The debouncing listener collapses rapid repeat taps into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApThirdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropEdit = null;
    target.editWifiPwd = null;
    target.cbWifiShowPwd = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
