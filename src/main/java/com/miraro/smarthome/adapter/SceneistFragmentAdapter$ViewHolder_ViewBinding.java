/*
 * Fills the three view fields of a SceneistFragmentAdapter.ViewHolder from an inflated item view
 * and clears them on unbind. The constructor must run first. unbind may run only once: it nulls
 * the target before the fields, so a second call throws.
 */
package com.miraro.smarthome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class SceneistFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SceneistFragmentAdapter.ViewHolder target;

  public SceneistFragmentAdapter$ViewHolder_ViewBinding(SceneistFragmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if item_switch_control_obj lacks the id or holds a view of a different
    // type.
    target.ivIconSelect = Utils.findRequiredViewAsType(source, R.id.iv_device_select, "field 'ivIconSelect'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.text_device_name, "field 'tvDeviceName'", TextView.class);
    target.layoutControl = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'layoutControl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SceneistFragmentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconSelect = null;
    target.tvDeviceName = null;
    target.layoutControl = null;
  }
}
