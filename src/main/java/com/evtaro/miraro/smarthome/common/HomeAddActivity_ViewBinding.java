/*
 * Connects HomeAddActivity to its layout. It assigns three text views into the activity's fields
 * and attaches click listeners that forward taps on the add row and the save button to the
 * activity's handlers. unbind reverses both steps, nulling the fields and removing the listeners
 * so the views stop calling into the activity.
 */
package com.evtaro.miraro.smarthome.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class HomeAddActivity_ViewBinding implements Unbinder {
  private HomeAddActivity target;

  /**
   * Views that only carry click handlers are kept here, because the activity has no fields for
   * them and unbind needs them to remove their listeners.
   */
  private View viewHomeAdd;

  private View viewHomeSave;

  public HomeAddActivity_ViewBinding(final HomeAddActivity target, View source) {
    this.target = target;

    View view;
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.activityHomeAddName = Utils.findRequiredViewAsType(source, R.id.activity_home_add_name, "field 'activityHomeAddName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_home_add_rl, "method 'onViewHomeAdd'");
    viewHomeAdd = view;
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // clicks, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewHomeAdd(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_add_save, "method 'onViewHomeSave'");
    viewHomeSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewHomeSave(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeAddActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBack = null;
    target.toolbarTitle = null;
    target.activityHomeAddName = null;

    // Removing the listeners matters as well as nulling the fields; otherwise the views would keep
    // references to the activity through the anonymous listeners.
    viewHomeAdd.setOnClickListener(null);
    viewHomeAdd = null;
    viewHomeSave.setOnClickListener(null);
    viewHomeSave = null;
  }
}
