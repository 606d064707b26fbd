/*
 * Connects HomeContentActivity to its layout. It assigns the two title labels and the room list
 * into the activity's fields, and routes taps on the back and add icons to the activity's handlers
 * through debouncing listeners. unbind clears the fields and removes both listeners.
 */
package com.evtaro.miraro.smarthome.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class HomeContentActivity_ViewBinding implements Unbinder {
  private HomeContentActivity target;

  /**
   * The back and add icons are bound only for clicks and have no fields in the activity. They are
   * kept here so unbind can remove their listeners.
   */
  private View viewBack;

  private View viewAdd;

  public HomeContentActivity_ViewBinding(final HomeContentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is absent or the view is
    // not the declared type.
    target.activityHomeContentTitle1 = Utils.findRequiredViewAsType(source, R.id.activity_home_content_title1, "field 'activityHomeContentTitle1'", TextView.class);
    target.activityHomeContentTitle2 = Utils.findRequiredViewAsType(source, R.id.activity_home_content_title2, "field 'activityHomeContentTitle2'", TextView.class);
    target.activityHomeContentRv = Utils.findRequiredViewAsType(source, R.id.activity_home_content_rv, "field 'activityHomeContentRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_home_content_back_iv, "method 'onViewBackClicked'");
    viewBack = view;
    // Repeat clicks that arrive before the main thread re-enables clicks are dropped, so a double
    // tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewBackClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_content_add_iv, "method 'onViewAddClicked'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewAddClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeContentActivity target = this.target;
    // Throws on a second unbind, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityHomeContentTitle1 = null;
    target.activityHomeContentTitle2 = null;
    target.activityHomeContentRv = null;

    // Removing the listeners releases the anonymous listeners' hold on the activity; nulling the
    // stored views alone would leave the views pointing at it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
