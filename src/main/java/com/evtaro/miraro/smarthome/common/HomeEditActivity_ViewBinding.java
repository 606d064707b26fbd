/*
 * Connects HomeEditActivity to its layout. It assigns the back text, the title and the name label
 * into the activity's fields, and forwards taps on the edit row and the save button to the
 * activity's handlers. unbind nulls those fields and removes both listeners, leaving the activity
 * without references to the views.
 */
package com.evtaro.miraro.smarthome.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class HomeEditActivity_ViewBinding implements Unbinder {
  private HomeEditActivity target;

  /**
   * The edit row and save button are bound only for clicks, so the binding keeps them itself so
   * that unbind can remove their listeners.
   */
  private View viewEdit;

  private View viewEditSave;

  public HomeEditActivity_ViewBinding(final HomeEditActivity target, View source) {
    this.target = target;

    View view;
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.activityHomeEditName = Utils.findRequiredViewAsType(source, R.id.activity_home_edit_name, "field 'activityHomeEditName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_home_edit_rl, "method 'onViewEditClicked'");
    viewEdit = view;
    // The debouncing listener drops a repeat click that comes before clicks are re-enabled on the
    // main thread, so two fast taps do not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewEditClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_edit_save, "method 'onViewEditSaveClicked'");
    viewEditSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewEditSaveClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeEditActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBack = null;
    target.toolbarTitle = null;
    target.activityHomeEditName = null;

    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewEditSave.setOnClickListener(null);
    viewEditSave = null;
  }
}
