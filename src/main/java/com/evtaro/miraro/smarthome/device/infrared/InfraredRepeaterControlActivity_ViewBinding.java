/*
 * Connects InfraredRepeaterControlActivity to its layout. The constructor looks up each of the
 * thirteen annotated fields by id and casts it to its declared type. It then finds each of the
 * sixteen buttons and installs a debouncing click listener that calls onViewClicked. The button
 * views are kept in fields so unbind can detach their listeners. unbind nulls the target, every
 * bound field and every listener, and a second call throws.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

import org.angmarch.views.NiceSpinner;

/**
 * Each instance serves one activity; target is its only link back and is cleared first in unbind.
 */
public class InfraredRepeaterControlActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private InfraredRepeaterControlActivity target;

  /**
   * Each View field below keeps one button so unbind can remove the listener set on it; e.g.
   * tvHomeView holds the TV home button.
   */
  private View sendCombinationKeyView;

  private View sendPowerOnView;

  private View sendPowerOffView;

  private View tvPowerView;

  private View tvChannelUpView;

  private View tvChannelDownView;

  private View tvSoundUpView;

  private View tvSoundDownView;

  private View tvUpView;

  private View tvLeftView;

  private View tvMenuView;

  private View tvRightView;

  private View tvDownView;

  private View tvBackView;

  private View tvOkView;

  private View tvHomeView;

  /**
   * source must contain every id used here; a missing id makes the lookup fail, with the quoted
   * field or method description in the message.
   */
  public InfraredRepeaterControlActivity_ViewBinding(final InfraredRepeaterControlActivity target,
      View source) {
    this.target = target;

    // Scratch variable reused for each button lookup.
    View view;
    // Each lookup both finds the view by id and casts it to the given class.
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
    target.infraredConditionerRemoteModeTv = Utils.findRequiredViewAsType(source, R.id.infrared_conditioner_remote_mode_tv, "field 'infraredConditionerRemoteModeTv'", TextView.class);
    target.infraredConditionerRemoteModeSp = Utils.findRequiredViewAsType(source, R.id.infrared_conditioner_remote_mode_sp, "field 'infraredConditionerRemoteModeSp'", NiceSpinner.class);
    target.infraredConditionerRemoteTemperatureTv = Utils.findRequiredViewAsType(source, R.id.infrared_conditioner_remote_temperature_tv, "field 'infraredConditionerRemoteTemperatureTv'", TextView.class);
    target.infraredConditionerRemoteTemperatureSp = Utils.findRequiredViewAsType(source, R.id.infrared_conditioner_remote_temperature_sp, "field 'infraredConditionerRemoteTemperatureSp'", NiceSpinner.class);
    target.infraredConditionerRemoteWindTv = Utils.findRequiredViewAsType(source, R.id.infrared_conditioner_remote_wind_tv, "field 'infraredConditionerRemoteWindTv'", TextView.class);
    target.infraredConditionerRemoteWindSp = Utils.findRequiredViewAsType(source, R.id.infrared_conditioner_remote_wind_sp, "field 'infraredConditionerRemoteWindSp'", NiceSpinner.class);
    // The two panel layouts are bound like any other view; the activity's initView sets their
    // visibility later.
    target.activityControlInfraredRemotePanelLl = Utils.findRequiredViewAsType(source, R.id.activity_control_infrared_remote_panel_ll, "field 'activityControlInfraredRemotePanelLl'", LinearLayout.class);
    target.activityControlInfraredTvPanelLl = Utils.findRequiredViewAsType(source, R.id.activity_control_infrared_tv_panel_ll, "field 'activityControlInfraredTvPanelLl'", LinearLayout.class);
    // Buttons need no cast, only a View to attach a listener to.
    view = Utils.findRequiredView(source, R.id.send_combination_key_bt, "method 'onViewClicked'");
    sendCombinationKeyView = view;
    // The debouncing listener ignores rapid repeat clicks on any of these buttons, so a double tap
    // does not start two pulse requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // For this button, onViewClicked calls sendCombinationKey.
        target.onViewClicked(p0);
      }
    });
    // Power-on button; onViewClicked requests key "power_on".
    view = Utils.findRequiredView(source, R.id.send_power_on_bt, "method 'onViewClicked'");
    sendPowerOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Power-off button; onViewClicked requests key "power_off".
    view = Utils.findRequiredView(source, R.id.send_power_off_bt, "method 'onViewClicked'");
    sendPowerOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // TV power button; onViewClicked requests key "power".
    view = Utils.findRequiredView(source, R.id.activity_control_infrared_tv_power_bt, "method 'onViewClicked'");
    tvPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Channel-up button; onViewClicked requests key "channel_up".
    view = Utils.findRequiredView(source, R.id.activity_control_infrared_tv_channel_up_bt, "method 'onViewClicked'");
    tvChannelUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Channel-down button; onViewClicked requests key "channel_down".
    view = Utils.findRequiredView(source, R.id.activity_control_infrared_tv_channel_down_bt, "method 'onViewClicked'");
    tvChannelDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Sound-up button; onViewClicked requests key "volume_up".
    view = Utils.findRequiredView(source, R.id.activity_control_infrared_tv_sound_up_bt, "method 'onViewClicked'");
    tvSoundUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Sound-down button; onViewClicked requests key "volume_down".
    view = Utils.findRequiredView(source, R.id.activity_control_infrared_tv_sound_down_bt, "method 'onViewClicked'");
    tvSoundDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Up arrow; onViewClicked requests key "navigate_up".
    view = Utils.findRequiredView(source, R.id.activity_control_infrared_tv_up_bt, "method 'onViewClicked'");
    tvUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Left arrow; onViewClicked requests key "navigate_left".
    view = Utils.findRequiredView(source, R.id.activity_control_infrared_tv_left_bt, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Menu button; onViewClicked requests key "menu".
    view = Utils.findRequiredView(source, R.id.activity_control_infrared_tv_menu_bt, "method 'onViewClicked'");
    tvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Right arrow; onViewClicked requests key "navigate_right".
    view = Utils.findRequiredView(source, R.id.activity_control_infrared_tv_right_bt, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Down arrow; onViewClicked requests key "navigate_down".
    view = Utils.findRequiredView(source, R.id.activity_control_infrared_tv_down_bt, "method 'onViewClicked'");
    tvDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back button; onViewClicked requests key "back".
    view = Utils.findRequiredView(source, R.id.activity_control_infrared_tv_back_bt, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // OK button; onViewClicked requests key "ok".
    view = Utils.findRequiredView(source, R.id.activity_control_infrared_tv_ok_bt, "method 'onViewClicked'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Home button; onViewClicked requests key "homepage".
    view = Utils.findRequiredView(source, R.id.activity_control_infrared_tv_home_bt, "method 'onViewClicked'");
    tvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes everything the constructor set up, for this one binding.
   */
  @Override
  public void unbind() {
    InfraredRepeaterControlActivity target = this.target;
    // A second call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else ensures that any later call to unbind fails at the
    // check above.
    this.target = null;

    // The activity's fields are set to null, so it stops holding its views; any code reading them
    // afterwards gets null.
    target.homeBack = null;
    target.toolbarTitle = null;
    target.toolbarSubTitle = null;
    target.toolbar = null;
    target.infoTv = null;
    target.infraredConditionerRemoteModeTv = null;
    target.infraredConditionerRemoteModeSp = null;
    target.infraredConditionerRemoteTemperatureTv = null;
    target.infraredConditionerRemoteTemperatureSp = null;
    target.infraredConditionerRemoteWindTv = null;
    target.infraredConditionerRemoteWindSp = null;
    target.activityControlInfraredRemotePanelLl = null;
    target.activityControlInfraredTvPanelLl = null;

    // Each listener is removed before its reference is dropped, so the button can no longer call
    // back into the activity.
    sendCombinationKeyView.setOnClickListener(null);
    sendCombinationKeyView = null;
    sendPowerOnView.setOnClickListener(null);
    sendPowerOnView = null;
    sendPowerOffView.setOnClickListener(null);
    sendPowerOffView = null;
    tvPowerView.setOnClickListener(null);
    tvPowerView = null;
    tvChannelUpView.setOnClickListener(null);
    tvChannelUpView = null;
    tvChannelDownView.setOnClickListener(null);
    tvChannelDownView = null;
    tvSoundUpView.setOnClickListener(null);
    tvSoundUpView = null;
    tvSoundDownView.setOnClickListener(null);
    tvSoundDownView = null;
    tvUpView.setOnClickListener(null);
    tvUpView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvDownView.setOnClickListener(null);
    tvDownView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    // This is the last of the sixteen buttons; after it, no button listener set in the constructor
    // remains.
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
  }
}
