/*
 * Binds SettingVideoPassActivity's two password fields and two visibility checkboxes by id, and
 * routes clicks on btn_next to onViewClicked. unbind clears those fields and the listener, and it
 * throws if called a second time.
 */
package com.evtaro.miraro.smarthome.device.video;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class SettingVideoPassActivity_ViewBinding implements Unbinder {
  private SettingVideoPassActivity target;

  private View btnNextView;

  public SettingVideoPassActivity_ViewBinding(final SettingVideoPassActivity target, View source) {
    this.target = target;

    View view;
    target.editOldPwd = Utils.findRequiredViewAsType(source, R.id.edit_old_pwd, "field 'editOldPwd'", EditText.class);
    target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.edite_new_pwd, "field 'editNewPwd'", EditText.class);
    target.cb_old_pwd = Utils.findRequiredViewAsType(source, R.id.cb_show_old_pwd, "field 'cb_old_pwd'", CheckBox.class);
    target.cb_new_pwd = Utils.findRequiredViewAsType(source, R.id.cb_showe_new_pwd, "field 'cb_new_pwd'", CheckBox.class);
    // The next button has no activity field; btnNextView is kept only so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingVideoPassActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editOldPwd = null;
    target.editNewPwd = null;
    target.cb_old_pwd = null;
    target.cb_new_pwd = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
