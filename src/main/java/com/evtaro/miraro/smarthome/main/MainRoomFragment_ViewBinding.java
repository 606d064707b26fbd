/*
 * Fills MainRoomFragment's four view fields from the inflated layout and sets them back to null in
 * unbind. Each lookup uses findRequiredViewAsType, so a missing id or a wrong view type fails when
 * bindings are set up, with a message naming the field. unbind works only once; after the target
 * has been cleared, a second call throws IllegalStateException.
 */
package com.evtaro.miraro.smarthome.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class MainRoomFragment_ViewBinding implements Unbinder {
  private MainRoomFragment target;

  public MainRoomFragment_ViewBinding(MainRoomFragment target, View source) {
    this.target = target;

    target.fragmentMyTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_title_tv, "field 'fragmentMyTitleTv'", TextView.class);
    target.fragmentRoomRv = Utils.findRequiredViewAsType(source, R.id.fragmentRoomRv, "field 'fragmentRoomRv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragmentRoom_swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.fragmentRoomNoDataTv = Utils.findRequiredViewAsType(source, R.id.fragmentRoom_no_data_tv, "field 'fragmentRoomNoDataTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MainRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeat unbind hit the check above.
    this.target = null;

    // Setting the fields to null drops the fragment's references to the views it no longer uses.
    target.fragmentMyTitleTv = null;
    target.fragmentRoomRv = null;
    target.swipeRefreshLayout = null;
    target.fragmentRoomNoDataTv = null;
  }
}
