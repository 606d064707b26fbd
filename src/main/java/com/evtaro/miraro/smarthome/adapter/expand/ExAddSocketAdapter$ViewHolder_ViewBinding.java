/*
 * Fills the four view fields of an ExAddSocketAdapter.ViewHolder from an item view, looking each
 * one up by resource id and checking it against the expected class, and clears them again on
 * unbind. The constructor keeps the holder as target. unbind drops the target before nulling every
 * field it set, so it can run only once per binding.
 */
package com.evtaro.miraro.smarthome.adapter.expand;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ExAddSocketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExAddSocketAdapter.ViewHolder target;

  public ExAddSocketAdapter$ViewHolder_ViewBinding(ExAddSocketAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.img_device_icon, "field 'ivIcon'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.text_device_name, "field 'tvDeviceName'", TextView.class);
    target.layoutAddSocket = Utils.findRequiredViewAsType(source, R.id.layout_add_socket, "field 'layoutAddSocket'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExAddSocketAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.ivIcon = null;
    target.tvDeviceName = null;
    target.layoutAddSocket = null;
  }
}
