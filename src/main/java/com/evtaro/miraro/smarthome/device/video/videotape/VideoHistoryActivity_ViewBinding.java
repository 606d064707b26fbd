/*
 * Binds VideoHistoryActivity's three view fields from its inflated layout and sends clicks on the
 * toolbar subtitle to onViewClicked. unbind clears these fields and the click listener.
 */
package com.evtaro.miraro.smarthome.device.video.videotape;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtaro.miraro.smarthome.R;

public class VideoHistoryActivity_ViewBinding implements Unbinder {
  private VideoHistoryActivity target;

  private View viewToolbarSubTitle;

  public VideoHistoryActivity_ViewBinding(final VideoHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is absent from the layout; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubTitle' and method 'onViewClicked'");
    target.toolbarSubTitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubTitle'", TextView.class);
    viewToolbarSubTitle = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the date
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerview'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VideoHistoryActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSubTitle = null;
    target.recyclerview = null;
    target.mSmartRefreshLayout = null;

    // Removing the listener stops the retained view from referring to the activity.
    viewToolbarSubTitle.setOnClickListener(null);
    viewToolbarSubTitle = null;
  }
}
