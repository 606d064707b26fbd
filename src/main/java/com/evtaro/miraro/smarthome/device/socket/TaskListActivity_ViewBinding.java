/*
 * Uses the same binding scheme for TaskListActivity. The constructor finds required views by id,
 * fills the activity's fields, and wires the subtitle to onTitleClicked and the bottom container
 * to onButtomClicked. unbind clears the fields and both listeners, and it throws if run twice.
 */
package com.evtaro.miraro.smarthome.device.socket;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class TaskListActivity_ViewBinding implements Unbinder {
  private TaskListActivity target;

  private View toolbarSubTitleView;

  private View buttomView;

  public TaskListActivity_ViewBinding(final TaskListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // One lookup serves both the toolbarSubTitle field and the onTitleClicked listener.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubTitle' and method 'onTitleClicked'");
    target.toolbarSubTitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubTitle'", TextView.class);
    toolbarSubTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleClicked(v);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.socketButtomIcon = Utils.findRequiredViewAsType(source, R.id.socket_buttom_icon, "field 'socketButtomIcon'", ImageView.class);
    target.socketButtomText = Utils.findRequiredViewAsType(source, R.id.socket_buttom_text, "field 'socketButtomText'", TextView.class);
    // The bottom container is only a click target, not a field, so it is looked up without a cast
    // and kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.buttom, "method 'onButtomClicked'");
    buttomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtomClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TaskListActivity target = this.target;
    // Because target is nulled right after this check, any second unbind fails here rather than
    // clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubTitle = null;
    target.recyclerview = null;
    target.homeBack = null;
    target.socketButtomIcon = null;
    target.socketButtomText = null;

    // Removing both listeners drops the views' references back to the activity through the
    // captured target.
    toolbarSubTitleView.setOnClickListener(null);
    toolbarSubTitleView = null;
    buttomView.setOnClickListener(null);
    buttomView = null;
  }
}
