/*
 * ButterKnife binder: the constructor looks up the two required views in the source view and
 * assigns them to the fragment's fields, and unbind() sets them back to null.
 */
package com.evtaro.miraro.smarthome.main.myscent;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ScentForMineFragment_ViewBinding implements Unbinder {
  private ScentForMineFragment target;

  public ScentForMineFragment_ViewBinding(ScentForMineFragment target, View source) {
    this.target = target;

    target.fragmentMySceneRv = Utils.findRequiredViewAsType(source, R.id.fragment_my_scene_rv, "field 'fragmentMySceneRv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scentSwipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ScentForMineFragment target = this.target;
    // A second unbind() throws because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentMySceneRv = null;
    target.swipeRefreshLayout = null;
  }
}
