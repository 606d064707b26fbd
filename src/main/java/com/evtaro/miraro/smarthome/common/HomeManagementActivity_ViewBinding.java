/*
 * Connects HomeManagementActivity to its layout. It assigns the back text, the title and the home
 * list into the activity's fields, and forwards taps on the add row to onViewClicked through a
 * debouncing listener. unbind clears the fields and removes that listener.
 */
package com.evtaro.miraro.smarthome.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class HomeManagementActivity_ViewBinding implements Unbinder {
  private HomeManagementActivity target;

  /**
   * The add row has no field in the activity. It is kept here only so unbind can remove its
   * listener.
   */
  private View viewAddHome;

  public HomeManagementActivity_ViewBinding(final HomeManagementActivity target, View source) {
    this.target = target;

    View view;
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.activityHomeManagementRv = Utils.findRequiredViewAsType(source, R.id.activity_home_management_rv, "field 'activityHomeManagementRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_home_management_ll, "method 'onViewClicked'");
    viewAddHome = view;
    // Repeat clicks before clicks are re-enabled on the main thread are dropped, so a double tap
    // opens the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeManagementActivity target = this.target;
    // Throws if unbind is called again after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBack = null;
    target.toolbarTitle = null;
    target.activityHomeManagementRv = null;

    viewAddHome.setOnClickListener(null);
    viewAddHome = null;
  }
}
