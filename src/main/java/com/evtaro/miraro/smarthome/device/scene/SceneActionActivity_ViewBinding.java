/*
 * Binds SceneActionActivity's fields to the views inside a source view and wires its save button.
 * The constructor resolves every id with a required lookup and casts it to the field's type, so
 * the layout must contain each of them. The switch, light, infrared, danger-button and curtain
 * sections each contribute radio buttons, radio groups and containers. The save button is not
 * stored in the activity; only its view is kept here so unbind can remove the listener. unbind
 * clears every field it set, drops the listener and refuses a second call.
 */
package com.evtaro.miraro.smarthome.device.scene;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class SceneActionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SceneActionActivity target;

  /**
   * Kept only so unbind can detach the click listener, because the activity holds no field for the
   * save button.
   */
  private View saveButtonView;

  /**
   * Each lookup below throws an exception naming the field if the id is absent or the view is not
   * the declared type, so layout changes must keep every id and widget type in step.
   */
  public SceneActionActivity_ViewBinding(final SceneActionActivity target, View source) {
    this.target = target;

    // Declared up front but assigned only for the save button, the one view that gets a listener.
    View view;
    // Toolbar parts: back text, title, subtitle and the Toolbar itself.
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Switch one has an open and a close RadioButton, a RadioGroup and a LinearLayout; switches
    // two to four repeat the same four-view pattern.
    target.activitySceneActionSwitchOneOpenBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_one_open_bt, "field 'activitySceneActionSwitchOneOpenBt'", RadioButton.class);
    target.activitySceneActionSwitchOneCloseBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_one_close_bt, "field 'activitySceneActionSwitchOneCloseBt'", RadioButton.class);
    target.activitySceneActionSwitchOneRg = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_one_rg, "field 'activitySceneActionSwitchOneRg'", RadioGroup.class);
    target.activitySceneActionSwitchOneLl = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_one_ll, "field 'activitySceneActionSwitchOneLl'", LinearLayout.class);
    // The same open, close, group and container set for switch two.
    target.activitySceneActionSwitchTwoOpenBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_two_open_bt, "field 'activitySceneActionSwitchTwoOpenBt'", RadioButton.class);
    target.activitySceneActionSwitchTwoCloseBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_two_close_bt, "field 'activitySceneActionSwitchTwoCloseBt'", RadioButton.class);
    target.activitySceneActionSwitchTwoRg = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_two_rg, "field 'activitySceneActionSwitchTwoRg'", RadioGroup.class);
    target.activitySceneActionSwitchTwoLl = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_two_ll, "field 'activitySceneActionSwitchTwoLl'", LinearLayout.class);
    // Switch three follows the identical set.
    target.activitySceneActionSwitchThreeOpenBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_three_open_bt, "field 'activitySceneActionSwitchThreeOpenBt'", RadioButton.class);
    target.activitySceneActionSwitchThreeCloseBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_three_close_bt, "field 'activitySceneActionSwitchThreeCloseBt'", RadioButton.class);
    target.activitySceneActionSwitchThreeRg = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_three_rg, "field 'activitySceneActionSwitchThreeRg'", RadioGroup.class);
    target.activitySceneActionSwitchThreeLl = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_three_ll, "field 'activitySceneActionSwitchThreeLl'", LinearLayout.class);
    // Switch four, the last of the four identical switch blocks.
    target.activitySceneActionSwitchFourOpenBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_four_open_bt, "field 'activitySceneActionSwitchFourOpenBt'", RadioButton.class);
    target.activitySceneActionSwitchFourCloseBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_four_close_bt, "field 'activitySceneActionSwitchFourCloseBt'", RadioButton.class);
    target.activitySceneActionSwitchFourRg = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_four_rg, "field 'activitySceneActionSwitchFourRg'", RadioGroup.class);
    target.activitySceneActionSwitchFourLl = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_four_ll, "field 'activitySceneActionSwitchFourLl'", LinearLayout.class);
    // A single LinearLayout for the switch section, separate from the four per-switch containers.
    target.activitySceneActionSwitchTotalLl = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_total_ll, "field 'activitySceneActionSwitchTotalLl'", LinearLayout.class);
    // The light section has one open and close pair, its RadioGroup and an outer container.
    target.activitySceneActionLightOneOpenBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_light_one_open_bt, "field 'activitySceneActionLightOneOpenBt'", RadioButton.class);
    target.activitySceneActionLightOneCloseBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_light_one_close_bt, "field 'activitySceneActionLightOneCloseBt'", RadioButton.class);
    target.activitySceneActionLightOneRg = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_light_one_rg, "field 'activitySceneActionLightOneRg'", RadioGroup.class);
    target.activitySceneActionLightTotalLl = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_light_total_ll, "field 'activitySceneActionLightTotalLl'", LinearLayout.class);
    // Infrared has one RadioGroup and a container here; its six RadioButtons are bound further
    // down, after the danger-button views.
    target.activitySceneActionInfraredOneRg = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_infrared_one_rg, "field 'activitySceneActionInfraredOneRg'", RadioGroup.class);
    target.activitySceneActionInfraredTotalLl = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_infrared_total_ll, "field 'activitySceneActionInfraredTotalLl'", LinearLayout.class);
    // Danger-button section: a container, one RadioGroup and a single open RadioButton, with no
    // close button bound.
    target.activitySceneActionDangerButtonTotalLl = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_danger_button_total_ll, "field 'activitySceneActionDangerButtonTotalLl'", LinearLayout.class);
    target.activitySceneActionDangerButtonOneRg = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_danger_button_one_rg, "field 'activitySceneActionDangerButtonOneRg'", RadioGroup.class);
    target.activitySceneActionDangerButtonOneOpenBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_danger_button_one_open_bt, "field 'activitySceneActionDangerButtonOneOpenBt'", RadioButton.class);
    // Six infrared open RadioButtons, one through six; no close buttons are bound for infrared.
    target.activitySceneActionInfraredOneOpenBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_infrared_one_open_bt, "field 'activitySceneActionInfraredOneOpenBt'", RadioButton.class);
    target.activitySceneActionInfraredTwoOpenBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_infrared_two_open_bt, "field 'activitySceneActionInfraredTwoOpenBt'", RadioButton.class);
    target.activitySceneActionInfraredThreeOpenBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_infrared_three_open_bt, "field 'activitySceneActionInfraredThreeOpenBt'", RadioButton.class);
    target.activitySceneActionInfraredFourOpenBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_infrared_four_open_bt, "field 'activitySceneActionInfraredFourOpenBt'", RadioButton.class);
    target.activitySceneActionInfraredFiveOpenBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_infrared_five_open_bt, "field 'activitySceneActionInfraredFiveOpenBt'", RadioButton.class);
    target.activitySceneActionInfraredSixOpenBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_infrared_six_open_bt, "field 'activitySceneActionInfraredSixOpenBt'", RadioButton.class);
    // Each of the four switches also gets a default RadioButton, bound apart from its open and
    // close buttons, giving three choices per switch.
    target.activitySceneActionSwitchOneDefaultBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_one_default_bt, "field 'activitySceneActionSwitchOneDefaultBt'", RadioButton.class);
    target.activitySceneActionSwitchTwoDefaultBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_two_default_bt, "field 'activitySceneActionSwitchTwoDefaultBt'", RadioButton.class);
    target.activitySceneActionSwitchThreeDefaultBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_three_default_bt, "field 'activitySceneActionSwitchThreeDefaultBt'", RadioButton.class);
    target.activitySceneActionSwitchFourDefaultBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_switch_four_default_bt, "field 'activitySceneActionSwitchFourDefaultBt'", RadioButton.class);
    // Curtain section: a container, one RadioGroup and three RadioButtons for open, pause and
    // close.
    target.activitySceneActionCurtainTotalLl = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_curtain_total_ll, "field 'activitySceneActionCurtainTotalLl'", LinearLayout.class);
    target.activitySceneActionCurtainOneRg = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_curtain_one_rg, "field 'activitySceneActionCurtainOneRg'", RadioGroup.class);
    target.activitySceneActionCurtainOneOpenBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_curtain_one_open_bt, "field 'activitySceneActionCurtainOneOpenBt'", RadioButton.class);
    target.activitySceneActionCurtainOnePauseBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_curtain_one_pause_bt, "field 'activitySceneActionCurtainOnePauseBt'", RadioButton.class);
    target.activitySceneActionCurtainOneCloseBt = Utils.findRequiredViewAsType(source, R.id.activity_scene_action_curtain_one_close_bt, "field 'activitySceneActionCurtainOneCloseBt'", RadioButton.class);
    // The save button is looked up but not stored in the activity, so the description text names
    // only the method.
    view = Utils.findRequiredView(source, R.id.activity_scene_action_save_bt, "method 'onViewClicked'");
    saveButtonView = view;
    // Clicks go through DebouncingOnClickListener to onViewClicked with no arguments, and taps
    // that arrive before the previous one has been handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SceneActionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset to null so the activity no longer points at
    // the bound views; any field added to the constructor must be cleared here too.
    target.homeBack = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    // Switch views are cleared in the order they were bound, switch one through four, followed by
    // the section container.
    target.activitySceneActionSwitchOneOpenBt = null;
    target.activitySceneActionSwitchOneCloseBt = null;
    target.activitySceneActionSwitchOneRg = null;
    target.activitySceneActionSwitchOneLl = null;
    target.activitySceneActionSwitchTwoOpenBt = null;
    target.activitySceneActionSwitchTwoCloseBt = null;
    target.activitySceneActionSwitchTwoRg = null;
    target.activitySceneActionSwitchTwoLl = null;
    target.activitySceneActionSwitchThreeOpenBt = null;
    target.activitySceneActionSwitchThreeCloseBt = null;
    target.activitySceneActionSwitchThreeRg = null;
    target.activitySceneActionSwitchThreeLl = null;
    target.activitySceneActionSwitchFourOpenBt = null;
    target.activitySceneActionSwitchFourCloseBt = null;
    target.activitySceneActionSwitchFourRg = null;
    target.activitySceneActionSwitchFourLl = null;
    target.activitySceneActionSwitchTotalLl = null;
    // Light, infrared, danger-button, default-button and curtain views follow in the constructor's
    // order, with the infrared group still cleared before the danger-button views.
    target.activitySceneActionLightOneOpenBt = null;
    target.activitySceneActionLightOneCloseBt = null;
    target.activitySceneActionLightOneRg = null;
    target.activitySceneActionLightTotalLl = null;
    target.activitySceneActionInfraredOneRg = null;
    target.activitySceneActionInfraredTotalLl = null;
    target.activitySceneActionDangerButtonTotalLl = null;
    target.activitySceneActionDangerButtonOneRg = null;
    target.activitySceneActionDangerButtonOneOpenBt = null;
    target.activitySceneActionInfraredOneOpenBt = null;
    target.activitySceneActionInfraredTwoOpenBt = null;
    target.activitySceneActionInfraredThreeOpenBt = null;
    target.activitySceneActionInfraredFourOpenBt = null;
    target.activitySceneActionInfraredFiveOpenBt = null;
    target.activitySceneActionInfraredSixOpenBt = null;
    // Default buttons of all four switches.
    target.activitySceneActionSwitchOneDefaultBt = null;
    target.activitySceneActionSwitchTwoDefaultBt = null;
    target.activitySceneActionSwitchThreeDefaultBt = null;
    target.activitySceneActionSwitchFourDefaultBt = null;
    // Curtain views are the last fields cleared.
    target.activitySceneActionCurtainTotalLl = null;
    target.activitySceneActionCurtainOneRg = null;
    target.activitySceneActionCurtainOneOpenBt = null;
    target.activitySceneActionCurtainOnePauseBt = null;
    target.activitySceneActionCurtainOneCloseBt = null;

    // Last, the save button's listener is removed and the stored reference dropped, so this
    // binding no longer holds that view.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
