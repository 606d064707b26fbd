/*
 * Binds the one RecyclerView in ScentLinkAgeLockActivity's layout into its recyclerview field, and
 * clears that field on unbind. Because target is nulled on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.evtaro.miraro.smarthome.device.scene.scentlinkage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ScentLinkAgeLockActivity_ViewBinding implements Unbinder {
  private ScentLinkAgeLockActivity target;

  public ScentLinkAgeLockActivity_ViewBinding(ScentLinkAgeLockActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScentLinkAgeLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
