package com.evtaro.miraro.smarthome.device.alarm;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

/**
 * Connects the alarm activity's annotated fields and click handlers to its layout, and later
 * undoes that. The constructor looks up each view by id and stores it in the activity's field. It
 * also wraps each of the three click handlers in a DebouncingOnClickListener and keeps the
 * clickable views here, so unbind() can remove their listeners. unbind() clears the target first,
 * so a second call throws IllegalStateException.
 */
public class AcoustoOpticAlarmActivity_ViewBinding implements Unbinder {
  private AcoustoOpticAlarmActivity target;

  private View bellView;
  private View bellSilentView;
  private View bellSetView;

  public AcoustoOpticAlarmActivity_ViewBinding(AcoustoOpticAlarmActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws if the id is absent from the layout, so renaming a view id without
    // updating activity_optic_alarm fails at bind time; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.bell_btn, "field 'bell_btn' and method 'onBellClicked'");
    target.bell_btn = Utils.castView(view, R.id.bell_btn, "field 'bell_btn'", ImageButton.class);
    bellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBellClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bell_silent_btn, "field 'bell_silent_btn' and method 'onBellSilentClicked'");
    target.bell_silent_btn = Utils.castView(view, R.id.bell_silent_btn, "field 'bell_silent_btn'", ImageButton.class);
    bellSilentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBellSilentClicked(p0);
      }
    });
    target.opticImage = Utils.findRequiredViewAsType(source, R.id.optic_image, "field 'opticImage'", ImageView.class);
    target.opticReal = Utils.findRequiredViewAsType(source, R.id.optic_real, "field 'opticReal'", RelativeLayout.class);
    target.opticText = Utils.findRequiredViewAsType(source, R.id.optic_text, "field 'opticText'", TextView.class);
    // bell_set_btn has no field in the activity, only a click handler, so this binding keeps the
    // view solely to remove its listener in unbind().
    view = Utils.findRequiredView(source, R.id.bell_set_btn, "method 'onBellSetClicked'");
    bellSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBellSetClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AcoustoOpticAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.bell_btn = null;
    target.bell_silent_btn = null;
    target.opticImage = null;
    target.opticReal = null;
    target.opticText = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the released activity.
    bellView.setOnClickListener(null);
    bellView = null;
    bellSilentView.setOnClickListener(null);
    bellSilentView = null;
    bellSetView.setOnClickListener(null);
    bellSetView = null;
  }
}
