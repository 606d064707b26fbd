/*
 * Binds ScentLinkageFragment's two view fields: the constructor finds the recycler view and swipe
 * layout by id inside the given root view and fails if either is missing, and unbind sets both
 * back to null.
 */
package com.evtaro.miraro.smarthome.main.myscent;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ScentLinkageFragment_ViewBinding implements Unbinder {
  private ScentLinkageFragment target;

  public ScentLinkageFragment_ViewBinding(ScentLinkageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.linkageSwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ScentLinkageFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
