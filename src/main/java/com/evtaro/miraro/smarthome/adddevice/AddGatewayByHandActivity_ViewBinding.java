/*
 * Binds AddGatewayByHandActivity's two EditText fields and its OK button to views in the inflated
 * layout, and routes debounced clicks to onViewClicked. unbind reverses the binding exactly once.
 */
package com.evtaro.miraro.smarthome.adddevice;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class AddGatewayByHandActivity_ViewBinding implements Unbinder {
  private AddGatewayByHandActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View btnOk;

  public AddGatewayByHandActivity_ViewBinding(final AddGatewayByHandActivity target, View source) {
    this.target = target;

    View view;
    target.editDeviceId = Utils.findRequiredViewAsType(source, R.id.edit_device_id, "field 'editDeviceId'", EditText.class);
    target.editDevicePwd = Utils.findRequiredViewAsType(source, R.id.edit_device_pwd, "field 'editDevicePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddGatewayByHandActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editDeviceId = null;
    target.editDevicePwd = null;

    btnOk.setOnClickListener(null);
    btnOk = null;
  }
}
