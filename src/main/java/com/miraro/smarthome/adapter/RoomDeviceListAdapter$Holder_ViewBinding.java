/*
 * Fills the six view fields of a RoomDeviceListAdapter.Holder from its item view and later clears
 * them. The constructor looks up each field by view id and expected type. unbind may run only
 * once, because it drops the target reference before nulling the fields.
 */
package com.miraro.smarthome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class RoomDeviceListAdapter$Holder_ViewBinding implements Unbinder {
  private RoomDeviceListAdapter.Holder target;

  public RoomDeviceListAdapter$Holder_ViewBinding(RoomDeviceListAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if the adapter_index layout lacks the id or the view there has another
    // type, so a layout change shows up as soon as a holder binds.
    target.deviceImg = Utils.findRequiredViewAsType(source, R.id.device_img, "field 'deviceImg'", ImageView.class);
    target.deviceSet = Utils.findRequiredViewAsType(source, R.id.device_set, "field 'deviceSet'", ImageView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    target.deviceStatue = Utils.findRequiredViewAsType(source, R.id.device_statue, "field 'deviceStatue'", TextView.class);
    target.deviceTemp = Utils.findRequiredViewAsType(source, R.id.device_temp, "field 'deviceTemp'", TextView.class);
    target.deviceHudimity = Utils.findRequiredViewAsType(source, R.id.device_hudimity, "field 'deviceHudimity'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomDeviceListAdapter.Holder target = this.target;
    // A second call finds target already null and throws.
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
