/*
 * Binds MainScentFragment's tab strip and pager from the inflated layout and sets them back to
 * null in unbind. Both lookups fail when bindings are set up if the id is missing or the view has
 * another type, and a second unbind throws IllegalStateException because the target is already
 * null.
 */
package com.evtaro.miraro.smarthome.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class MainScentFragment_ViewBinding implements Unbinder {
  private MainScentFragment target;

  public MainScentFragment_ViewBinding(MainScentFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainScentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a repeat unbind be caught by the check above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
