/*
 * Finds the image, icon and countdown views by id and assigns them to APFourthFragment's fields
 * when it is built; unbind sets those fields to null.
 */
package com.evtaro.miraro.smarthome.adddevice.apmodel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class APFourthFragment_ViewBinding implements Unbinder {
  private APFourthFragment target;

  public APFourthFragment_ViewBinding(APFourthFragment target, View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_anim, "field 'imgBg'", ImageView.class);
    target.net_icon = Utils.findRequiredViewAsType(source, R.id.net_icon, "field 'net_icon'", ImageView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
  }

  @Override
  public void unbind() {
    APFourthFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.net_icon = null;
    target.textTime = null;
  }
}
