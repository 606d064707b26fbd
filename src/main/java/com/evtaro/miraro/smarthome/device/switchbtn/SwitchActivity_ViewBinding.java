/*
 * Binds the switch screen's views to fields of a SwitchActivity, sends clicks on its toolbar
 * subtitle and seven switch buttons to the activity's handler methods, and undoes all of this in
 * unbind. The constructor looks up each view by resource id in the given source view, casts it to
 * the field's type and stores it on the activity. For clickable views it also installs a debounced
 * listener and keeps the view in a field of its own. unbind may run only once; afterwards the
 * activity's view fields are null and the clickable views hold no listeners.
 */
package com.evtaro.miraro.smarthome.device.switchbtn;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class SwitchActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, set in the constructor and cleared first in unbind, so a null here
   * means the bindings are already cleared.
   */
  private SwitchActivity activity;

  /**
   * Each of these fields keeps a clickable view only so that unbind can detach the listener put on
   * it; the activity's own field holds the same view under its narrower type.
   */
  private View toolbarSubtitleView;

  private View switchBtn1View;

  private View switchBtn2View;

  private View switchBtn3View;

  private View switchBtn4View;

  private View switchBtn21View;

  private View switchBtn22View;

  private View switchBtn23View;

  /**
   * If an id is missing from source, or a view is not of the named class, the Butter Knife lookup
   * throws and names the field from the quoted description, so the layout must contain every one
   * of these ids.
   */
  public SwitchActivity_ViewBinding(SwitchActivity activity, View source) {
    this.activity = activity;
    activity.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    activity.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Reused for each clickable view: it is found untyped, cast into the activity field,
    // remembered for unbind, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle' and method 'onTitleClicked'");
    activity.toolbarSubtitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    toolbarSubtitleView = view;
    // The debouncing listener drops repeat clicks that come in quick succession and passes the
    // rest on with the clicked view; it captures the activity, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onTitleClicked(v);
      }
    });
    activity.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageView.class);
    activity.switchText = Utils.findRequiredViewAsType(source, R.id.switch_text, "field 'switchText'", TextView.class);
    activity.socketReal = Utils.findRequiredViewAsType(source, R.id.socket_real, "field 'socketReal'", LinearLayout.class);
    // Same pattern as the subtitle: switch buttons 1 to 4 and 21 to 23 each send clicks to their
    // own onBtnNClicked method on the activity.
    view = Utils.findRequiredView(source, R.id.switch_btn1, "field 'switchBtn1' and method 'onBtn1Clicked'");
    activity.switchBtn1 = Utils.castView(view, R.id.switch_btn1, "field 'switchBtn1'", ImageButton.class);
    switchBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBtn1Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn2, "field 'switchBtn2' and method 'onBtn2Clicked'");
    activity.switchBtn2 = Utils.castView(view, R.id.switch_btn2, "field 'switchBtn2'", ImageButton.class);
    switchBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBtn2Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn3, "field 'switchBtn3' and method 'onBtn3Clicked'");
    activity.switchBtn3 = Utils.castView(view, R.id.switch_btn3, "field 'switchBtn3'", ImageButton.class);
    switchBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBtn3Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn4, "field 'switchBtn4' and method 'onBtn4Clicked'");
    activity.switchBtn4 = Utils.castView(view, R.id.switch_btn4, "field 'switchBtn4'", ImageButton.class);
    switchBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBtn4Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn21, "field 'switchBtn21' and method 'onBtn21Clicked'");
    activity.switchBtn21 = Utils.castView(view, R.id.switch_btn21, "field 'switchBtn21'", ImageButton.class);
    switchBtn21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBtn21Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn22, "field 'switchBtn22' and method 'onBtn22Clicked'");
    activity.switchBtn22 = Utils.castView(view, R.id.switch_btn22, "field 'switchBtn22'", ImageButton.class);
    switchBtn22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBtn22Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn23, "field 'switchBtn23' and method 'onBtn23Clicked'");
    activity.switchBtn23 = Utils.castView(view, R.id.switch_btn23, "field 'switchBtn23'", ImageButton.class);
    switchBtn23View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBtn23Clicked(v);
      }
    });
    // The remaining lookups bind views that have no click handling, so only the activity field is
    // stored for them.
    activity.line_include_switch1 = Utils.findRequiredViewAsType(source, R.id.line_include_switch1, "field 'line_include_switch1'", LinearLayout.class);
    activity.line_include_switch2 = Utils.findRequiredViewAsType(source, R.id.line_include_switch2, "field 'line_include_switch2'", LinearLayout.class);
    activity.line_include_switch3 = Utils.findRequiredViewAsType(source, R.id.line_include_switch3, "field 'line_include_switch3'", LinearLayout.class);
    activity.line_include_switch4 = Utils.findRequiredViewAsType(source, R.id.line_include_switch4, "field 'line_include_switch4'", LinearLayout.class);
    activity.line_include_switch21 = Utils.findRequiredViewAsType(source, R.id.line_include_switch21, "field 'line_include_switch21'", LinearLayout.class);
    activity.line_include_switch22 = Utils.findRequiredViewAsType(source, R.id.line_include_switch22, "field 'line_include_switch22'", LinearLayout.class);
    activity.line_include_switch23 = Utils.findRequiredViewAsType(source, R.id.line_include_switch23, "field 'line_include_switch23'", LinearLayout.class);
    activity.tvSwitch23 = Utils.findRequiredViewAsType(source, R.id.tv_switch_23, "field 'tvSwitch23'", TextView.class);
    activity.tvSwitch22 = Utils.findRequiredViewAsType(source, R.id.tv_switch_22, "field 'tvSwitch22'", TextView.class);
    activity.tvSwitch21 = Utils.findRequiredViewAsType(source, R.id.tv_switch_21, "field 'tvSwitch21'", TextView.class);
    activity.tvSwitch4 = Utils.findRequiredViewAsType(source, R.id.tv_switch_4, "field 'tvSwitch4'", TextView.class);
    activity.tvSwitch3 = Utils.findRequiredViewAsType(source, R.id.tv_switch_3, "field 'tvSwitch3'", TextView.class);
    activity.tvSwitch2 = Utils.findRequiredViewAsType(source, R.id.tv_switch_2, "field 'tvSwitch2'", TextView.class);
    activity.tvSwitch1 = Utils.findRequiredViewAsType(source, R.id.tv_switch_1, "field 'tvSwitch1'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the field to a local lets the method clear this.activity before it nulls the
    // activity's fields; a second call then finds null and throws instead of running again.
    SwitchActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.homeBack = null;
    activity.toolbarTitle = null;
    activity.toolbarSubtitle = null;
    activity.rightButton = null;
    activity.switchText = null;
    activity.socketReal = null;
    activity.switchBtn1 = null;
    activity.switchBtn2 = null;
    activity.switchBtn3 = null;
    activity.switchBtn4 = null;
    activity.switchBtn21 = null;
    activity.switchBtn22 = null;
    activity.switchBtn23 = null;
    activity.line_include_switch1 = null;
    activity.line_include_switch2 = null;
    activity.line_include_switch3 = null;
    activity.line_include_switch4 = null;
    activity.line_include_switch21 = null;
    activity.line_include_switch22 = null;
    activity.line_include_switch23 = null;
    activity.tvSwitch23 = null;
    activity.tvSwitch22 = null;
    activity.tvSwitch21 = null;
    activity.tvSwitch4 = null;
    activity.tvSwitch3 = null;
    activity.tvSwitch2 = null;
    activity.tvSwitch1 = null;

    // Detaching each listener removes the reference the view holds to the activity through the
    // anonymous listener, and nulling the field drops this binding's own reference to the view.
    toolbarSubtitleView.setOnClickListener(null);
    toolbarSubtitleView = null;
    switchBtn1View.setOnClickListener(null);
    switchBtn1View = null;
    switchBtn2View.setOnClickListener(null);
    switchBtn2View = null;
    switchBtn3View.setOnClickListener(null);
    switchBtn3View = null;
    switchBtn4View.setOnClickListener(null);
    switchBtn4View = null;
    switchBtn21View.setOnClickListener(null);
    switchBtn21View = null;
    switchBtn22View.setOnClickListener(null);
    switchBtn22View = null;
    switchBtn23View.setOnClickListener(null);
    switchBtn23View = null;
  }
}
