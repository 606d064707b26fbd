/*
 * Binds the widgets of AddSocketCountDownActivity's layout to that activity's fields using
 * Butterknife. The constructor does all the work at once. It looks up each id under the given root
 * view, casts it to the expected widget type and stores it in the matching activity field. Four of
 * those views also get debounced click listeners that forward to the activity's handler methods.
 * unbind reverses this: it nulls every field, detaches the four listeners and drops the target,
 * and it can succeed only once.
 */
package com.evtaro.miraro.smarthome.device.socket;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class AddSocketCountDownActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bindings are active; unbind sets it to null, so a second call to unbind
   * throws.
   */
  private AddSocketCountDownActivity target;

  /**
   * This field and the next three keep the clickable views so that unbind can still reach them to
   * remove their listeners after the activity's own fields have been nulled.
   */
  private View viewHomeBack;

  private View viewTimedtaskOpen;

  private View viewTimedtaskClose;

  private View viewButtom;

  public AddSocketCountDownActivity_ViewBinding(final AddSocketCountDownActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.home_back, "field 'homeBack' and method 'onBackClicked'");
    target.homeBack = Utils.castView(view, R.id.home_back, "field 'homeBack'", TextView.class);
    viewHomeBack = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // reaches onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step, with no cached reference.
    target.textClose = Utils.findRequiredViewAsType(source, R.id.text_close, "field 'textClose'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.timedtask_open, "field 'timedtaskOpen' and method 'onOpenClicked'");
    target.timedtaskOpen = Utils.castView(view, R.id.timedtask_open, "field 'timedtaskOpen'", RadioButton.class);
    viewTimedtaskOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timedtask_close, "field 'timedtaskClose' and method 'onCloseClicked'");
    target.timedtaskClose = Utils.castView(view, R.id.timedtask_close, "field 'timedtaskClose'", RadioButton.class);
    viewTimedtaskClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked(p0);
      }
    });
    // The seven day checkboxes are bound as fields only; no listener is attached here.
    target.socketSunday = Utils.findRequiredViewAsType(source, R.id.socket_sunday, "field 'socketSunday'", CheckBox.class);
    target.socketMonday = Utils.findRequiredViewAsType(source, R.id.socket_monday, "field 'socketMonday'", CheckBox.class);
    target.socketTuesday = Utils.findRequiredViewAsType(source, R.id.socket_tuesday, "field 'socketTuesday'", CheckBox.class);
    target.socketWednesday = Utils.findRequiredViewAsType(source, R.id.socket_wednesday, "field 'socketWednesday'", CheckBox.class);
    target.socketThursday = Utils.findRequiredViewAsType(source, R.id.socket_Thursday, "field 'socketThursday'", CheckBox.class);
    target.socketFriday = Utils.findRequiredViewAsType(source, R.id.socket_friday, "field 'socketFriday'", CheckBox.class);
    target.socketSaturday = Utils.findRequiredViewAsType(source, R.id.socket_saturday, "field 'socketSaturday'", CheckBox.class);
    target.socketButtomIcon = Utils.findRequiredViewAsType(source, R.id.socket_buttom_icon, "field 'socketButtomIcon'", ImageView.class);
    target.socketButtomText = Utils.findRequiredViewAsType(source, R.id.socket_buttom_text, "field 'socketButtomText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttom, "field 'buttom' and method 'onButtomClicked'");
    target.buttom = Utils.castView(view, R.id.buttom, "field 'buttom'", RelativeLayout.class);
    viewButtom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtomClicked(p0);
      }
    });
    target.lineRepeat = Utils.findRequiredViewAsType(source, R.id.line_repeat, "field 'lineRepeat'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading the field into a local and then nulling it makes the null check a one-shot guard
    // against unbinding twice.
    AddSocketCountDownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBack = null;
    target.textClose = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.rightButton = null;
    target.toolbar = null;
    target.timedtaskOpen = null;
    target.timedtaskClose = null;
    target.socketSunday = null;
    target.socketMonday = null;
    target.socketTuesday = null;
    target.socketWednesday = null;
    target.socketThursday = null;
    target.socketFriday = null;
    target.socketSaturday = null;
    target.socketButtomIcon = null;
    target.socketButtomText = null;
    target.buttom = null;
    target.lineRepeat = null;

    // Listeners are removed only from the four cached views; the other bound views never had one
    // attached here.
    viewHomeBack.setOnClickListener(null);
    viewHomeBack = null;
    viewTimedtaskOpen.setOnClickListener(null);
    viewTimedtaskOpen = null;
    viewTimedtaskClose.setOnClickListener(null);
    viewTimedtaskClose = null;
    viewButtom.setOnClickListener(null);
    viewButtom = null;
  }
}
