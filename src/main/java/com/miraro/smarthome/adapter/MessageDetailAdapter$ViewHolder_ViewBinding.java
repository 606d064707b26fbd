/*
 * Finds the date, icon, content, photo and tip views of a MessageDetailAdapter row by id and
 * assigns them to the holder. It fails at once if a view is missing or is another type. Unbind
 * releases them by nulling each field and the target reference. Calling it twice throws
 * IllegalStateException because the target is already null.
 */
package com.miraro.smarthome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class MessageDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageDetailAdapter.ViewHolder target;

  public MessageDetailAdapter$ViewHolder_ViewBinding(MessageDetailAdapter.ViewHolder target,
      View source) {
    // The target is kept so unbind can clear the same holder later.
    this.target = target;

    target.tvMsgDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_msg_detail_date, "field 'tvMsgDetailDate'", TextView.class);
    target.ivMsgDeviceImage = Utils.findRequiredViewAsType(source, R.id.iv_msg_detail_image, "field 'ivMsgDeviceImage'", ImageView.class);
    target.tvMsgDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_detail_content, "field 'tvMsgDetailContent'", TextView.class);
    target.ivMsgDevicePhoto = Utils.findRequiredViewAsType(source, R.id.iv_msg_detail_photo, "field 'ivMsgDevicePhoto'", ImageView.class);
    target.tv_msg_tips = Utils.findRequiredViewAsType(source, R.id.tv_msg_tips, "field 'tv_msg_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgDetailDate = null;
    target.ivMsgDeviceImage = null;
    target.tvMsgDetailContent = null;
    target.ivMsgDevicePhoto = null;
    target.tv_msg_tips = null;
  }
}
