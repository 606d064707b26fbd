/*
 * Connects SmokeActivity's view fields and its subtitle click to views found by id in the source
 * view, and undoes those links in unbind.
 */
package com.evtaro.miraro.smarthome.device.smoke;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class SmokeActivity_ViewBinding implements Unbinder {
  private SmokeActivity target;

  /**
   * Kept so unbind can still remove the click listener after the target's field has been cleared.
   */
  private View toolbarSubTitleView;

  public SmokeActivity_ViewBinding(final SmokeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the message names the field and click
    // method that need it.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubTitle' and method 'onViewClicked'");
    target.toolbarSubTitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubTitle'", TextView.class);
    toolbarSubTitleView = view;
    // DebouncingOnClickListener drops a click that comes right after a previous one and forwards
    // the rest to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.img_state_icon, "field 'iv_icon'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_background, "field 'relativeLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SmokeActivity target = this.target;
    // A second unbind call throws here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSubTitle = null;
    target.iv_icon = null;
    target.relativeLayout = null;
    target.recyclerView = null;

    toolbarSubTitleView.setOnClickListener(null);
    toolbarSubTitleView = null;
  }
}
