/*
 * Connects VideoBNetSpecialActivity's annotated fields and its Next-button handler to views in a
 * source view, and undoes that connection. The constructor looks up each view by id, casts it and
 * stores it on the activity. The Next button gets a debouncing click listener that calls onClick.
 * unbind() may run once: it nulls the fields and detaches the listener.
 */
package com.evtaro.miraro.smarthome.device.video;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.DropEditText;
import com.evtaro.miraro.smarthome.customview.PrefixedEditText;
import com.evtaro.miraro.smarthome.customview.RoundedButton;

public class VideoBNetSpecialActivity_ViewBinding implements Unbinder {
  private VideoBNetSpecialActivity activity;

  /**
   * Kept so unbind can remove the listener from the Next button.
   */
  private View clickView;

  public VideoBNetSpecialActivity_ViewBinding(VideoBNetSpecialActivity activity, View source) {
    this.activity = activity;

    // Each lookup requires the view to exist with the stated type. The string names the field in
    // the error raised otherwise.
    activity.dropEdit = Utils.findRequiredViewAsType(source, R.id.drop_edit, "field 'dropEdit'", DropEditText.class);
    activity.editWifiPwd = Utils.findRequiredViewAsType(source, R.id.edit_wifi_pwd, "field 'editWifiPwd'", PrefixedEditText.class);
    activity.cbWifiShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_wifi_show_pwd, "field 'cbWifiShowPwd'", CheckBox.class);
    activity.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    activity.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", RoundedButton.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoBNetSpecialActivity target = activity;
    // A second unbind finds activity already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.dropEdit = null;
    target.editWifiPwd = null;
    target.cbWifiShowPwd = null;
    target.tips = null;
    target.btn_next = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
