/*
 * Fills the icon, name and row-layout fields of an ExAddSwitchAdapter.ViewHolder from its item
 * view and clears them on unbind. Each lookup by resource id also checks the view's class, and the
 * quoted field name labels the failure if a required view is absent. unbind nulls target before
 * the fields, so a second call throws.
 */
package com.evtaro.miraro.smarthome.adapter.expand;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ExAddSwitchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExAddSwitchAdapter.ViewHolder target;

  public ExAddSwitchAdapter$ViewHolder_ViewBinding(ExAddSwitchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.img_device_icon, "field 'ivIcon'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.text_device_name, "field 'tvDeviceName'", TextView.class);
    target.layoutAddSocket = Utils.findRequiredViewAsType(source, R.id.layout_add_socket, "field 'layoutAddSocket'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExAddSwitchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvDeviceName = null;
    target.layoutAddSocket = null;
  }
}
