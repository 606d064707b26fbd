/*
 * Looks up the five views of a MessageAdapter row holder by id in the row's root view and stores
 * them in the holder's fields. It throws if any view is missing or is another type. Unbind nulls
 * those fields and the stored target.
 */
package com.miraro.smarthome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvMsgDate = Utils.findRequiredViewAsType(source, R.id.tv_msg_date, "field 'tvMsgDate'", TextView.class);
    target.ivMsgStatus = Utils.findRequiredViewAsType(source, R.id.iv_msg_status, "field 'ivMsgStatus'", ImageView.class);
    target.tvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tvMsgContent'", TextView.class);
    target.tvMsgDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_msg_device_name, "field 'tvMsgDeviceName'", TextView.class);
    target.ivMsgDeviceImage = Utils.findRequiredViewAsType(source, R.id.iv_device_image, "field 'ivMsgDeviceImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    // A null target shows unbind has already run, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgDate = null;
    target.ivMsgStatus = null;
    target.tvMsgContent = null;
    target.tvMsgDeviceName = null;
    target.ivMsgDeviceImage = null;
  }
}
