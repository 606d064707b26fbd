/*
 * Connects the danger-button activity's annotated fields and its one click handler to the layout,
 * and later undoes that. The constructor looks up each required view by id and stores it in the
 * activity's field. toolbar_subtitle also gets a DebouncingOnClickListener that calls
 * onTitleClicked, and that view is kept here so unbind() can detach the listener. unbind() clears
 * the target first, so a second call throws IllegalStateException.
 */
package com.evtaro.miraro.smarthome.device.button;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class DangerButtonActivity_ViewBinding implements Unbinder {
  private DangerButtonActivity target;

  private View toolbarSubtitleView;

  public DangerButtonActivity_ViewBinding(DangerButtonActivity target, View source) {
    this.target = target;

    View view;
    target.dangerButtonImage = Utils.findRequiredViewAsType(source, R.id.danger_button_image, "field 'dangerButtonImage'", ImageView.class);
    target.dangerButtonBatteryTv = Utils.findRequiredViewAsType(source, R.id.danger_button_battery_tv, "field 'dangerButtonBatteryTv'", TextView.class);
    target.dangerButtonSignalTv = Utils.findRequiredViewAsType(source, R.id.danger_button_signal_tv, "field 'dangerButtonSignalTv'", TextView.class);
    // The subtitle is both a bound field and the click target, so one lookup serves both, and
    // castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle' and method 'onTitleClicked'");
    target.toolbarSubtitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    toolbarSubtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClicked(p0);
      }
    });
    // findRequiredViewAsType fails at bind time when an id is missing from activity_danger_button
    // or has another type, so layout changes must keep these ids and classes.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dangerButtonReal = Utils.findRequiredViewAsType(source, R.id.danger_button_real, "field 'dangerButtonReal'", RelativeLayout.class);
    target.dangerButtonText = Utils.findRequiredViewAsType(source, R.id.danger_button_text, "field 'dangerButtonText'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageView.class);
    target.dangerButtonRv = Utils.findRequiredViewAsType(source, R.id.danger_button_rv, "field 'dangerButtonRv'", RecyclerView.class);
    target.dangerButtonBatteryLl = Utils.findRequiredViewAsType(source, R.id.danger_button_battery_ll, "field 'dangerButtonBatteryLl'", LinearLayout.class);
    target.dangerButtonSignalLl = Utils.findRequiredViewAsType(source, R.id.danger_button_signal_ll, "field 'dangerButtonSignalLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DangerButtonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dangerButtonImage = null;
    target.dangerButtonBatteryTv = null;
    target.dangerButtonSignalTv = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.dangerButtonReal = null;
    target.dangerButtonText = null;
    target.rightButton = null;
    target.dangerButtonRv = null;
    target.dangerButtonBatteryLl = null;
    target.dangerButtonSignalLl = null;

    // Only the subtitle has a listener, so it is the only view kept and detached here; the field
    // nulls above let the views be released with the activity.
    toolbarSubtitleView.setOnClickListener(null);
    toolbarSubtitleView = null;
  }
}
