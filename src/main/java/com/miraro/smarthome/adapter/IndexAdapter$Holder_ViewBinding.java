/*
 * Finds the six views of one device row by resource id (icon, settings icon, name, status,
 * temperature and humidity) and assigns them to the IndexAdapter holder. Unbind nulls all six and
 * forgets the holder, and a second unbind throws IllegalStateException. A lookup throws when its
 * id is missing from the layout or has a different view type.
 */
package com.miraro.smarthome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class IndexAdapter$Holder_ViewBinding implements Unbinder {
  private IndexAdapter.Holder target;

  public IndexAdapter$Holder_ViewBinding(IndexAdapter.Holder target, View source) {
    this.target = target;

    // Every lookup runs against source, so source must be an inflated device row and not the
    // adapter's header view.
    target.deviceImg = Utils.findRequiredViewAsType(source, R.id.device_img, "field 'deviceImg'", ImageView.class);
    target.deviceSet = Utils.findRequiredViewAsType(source, R.id.device_set, "field 'deviceSet'", ImageView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    target.deviceStatue = Utils.findRequiredViewAsType(source, R.id.device_statue, "field 'deviceStatue'", TextView.class);
    target.deviceTemp = Utils.findRequiredViewAsType(source, R.id.device_temp, "field 'deviceTemp'", TextView.class);
    target.deviceHudimity = Utils.findRequiredViewAsType(source, R.id.device_hudimity, "field 'deviceHudimity'", TextView.class);
  }

  @Override
  public void unbind() {
    IndexAdapter.Holder target = this.target;
    // The holder reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceImg = null;
    target.deviceSet = null;
    target.deviceName = null;
    target.deviceStatue = null;
    target.deviceTemp = null;
    target.deviceHudimity = null;
  }
}
