/*
 * Binds the ten views of the temperature and humidity screen to the activity's fields by resource
 * id, and clears them again in unbind. No click listeners are installed here; the activity sets up
 * its own toolbar subtitle click.
 */
package com.evtaro.miraro.smarthome.device.tempandhumi;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

/**
 * 温和湿度传感器
 */
public class TemperatureAndHumiditysensorActivity_ViewBinding implements Unbinder {
  private TemperatureAndHumiditysensorActivity activity;

  /**
   * Each lookup throws if its id is missing from source or the view is not of the named class, so
   * the layout must contain all ten ids.
   */
  public TemperatureAndHumiditysensorActivity_ViewBinding(TemperatureAndHumiditysensorActivity activity,
      View source) {
    this.activity = activity;
    activity.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    activity.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    activity.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    activity.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageView.class);
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.tvTempHumi = Utils.findRequiredViewAsType(source, R.id.tv_temp_humi, "field 'tvTempHumi'", TextView.class);
    activity.clTempHumi = Utils.findRequiredViewAsType(source, R.id.cl_temp_humi, "field 'clTempHumi'", ConstraintLayout.class);
    activity.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    activity.tvHumiti = Utils.findRequiredViewAsType(source, R.id.tv_humiti, "field 'tvHumiti'", TextView.class);
    activity.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_temp_humi, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The activity reference is cleared before the fields, so a second unbind throws instead of
    // repeating the work; afterwards the activity's bound view fields are null and must not be
    // used.
    TemperatureAndHumiditysensorActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.homeBack = null;
    activity.toolbarTitle = null;
    activity.toolbarSubtitle = null;
    activity.rightButton = null;
    activity.toolbar = null;
    activity.tvTempHumi = null;
    activity.clTempHumi = null;
    activity.tvTemp = null;
    activity.tvHumiti = null;
    activity.ivIcon = null;
  }
}
