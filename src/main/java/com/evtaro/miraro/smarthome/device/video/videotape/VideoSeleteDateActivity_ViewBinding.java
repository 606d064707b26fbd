/*
 * Binds VideoSeleteDateActivity's calendar view field from its layout and clears it on unbind;
 * binding fails if the calendarView id is missing.
 */
package com.evtaro.miraro.smarthome.device.video.videotape;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.evtaro.miraro.smarthome.R;

public class VideoSeleteDateActivity_ViewBinding implements Unbinder {
  private VideoSeleteDateActivity target;

  public VideoSeleteDateActivity_ViewBinding(VideoSeleteDateActivity target, View source) {
    this.target = target;

    target.materialCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'materialCalendarView'", MaterialCalendarView.class);
  }

  @Override
  public void unbind() {
    VideoSeleteDateActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialCalendarView = null;
  }
}
