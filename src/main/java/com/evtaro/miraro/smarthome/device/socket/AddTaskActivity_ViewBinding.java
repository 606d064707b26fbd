/*
 * Binds AddTaskActivity's layout views into its fields and routes clicks to its handler methods.
 * The constructor looks up each view by id in the source view and casts it to the field's type.
 * For clickable views it also attaches a debouncing listener that calls back into the activity,
 * and keeps those views in this object's own fields. unbind may be called only once; it clears the
 * activity's fields and all listeners.
 */
package com.evtaro.miraro.smarthome.device.socket;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class AddTaskActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AddTaskActivity target;

  /**
   * Each clickable view is held here as well as in the activity's field, so unbind can still
   * remove its listener after the activity fields have been nulled.
   */
  private View homeBackView;

  private View timedtaskOpenView;

  private View timedtaskCloseView;

  private View socketSundayView;

  private View socketMondayView;

  private View socketTuesdayView;

  private View socketWednesdayView;

  private View socketThursdayView;

  private View socketFridayView;

  private View socketSaturdayView;

  private View buttomView;

  public AddTaskActivity_ViewBinding(final AddTaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is absent from the layout; the
    // description string names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.home_back, "field 'homeBack' and method 'onHomeBackClicked'");
    // castView checks that the found view really is a TextView before it is stored in the
    // activity.
    target.homeBack = Utils.castView(view, R.id.home_back, "field 'homeBack'", TextView.class);
    homeBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call
    // onHomeBackClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeBackClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one step and are not kept in this
    // object, since nothing has to be removed from them later.
    target.textClose = Utils.findRequiredViewAsType(source, R.id.text_close, "field 'textClose'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.timedtask_open, "field 'timedtaskOpen' and method 'onOpenClicked'");
    target.timedtaskOpen = Utils.castView(view, R.id.timedtask_open, "field 'timedtaskOpen'", RadioButton.class);
    timedtaskOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timedtask_close, "field 'timedtaskClose' and method 'onCloseClicked'");
    target.timedtaskClose = Utils.castView(view, R.id.timedtask_close, "field 'timedtaskClose'", RadioButton.class);
    timedtaskCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked(v);
      }
    });
    // Weekday handlers are numbered Monday 1 through Saturday 6 with Sunday 7, so the Sunday box
    // calls onViewClicked7 even though it is bound first.
    view = Utils.findRequiredView(source, R.id.socket_sunday, "field 'socketSunday' and method 'onViewClicked7'");
    target.socketSunday = Utils.castView(view, R.id.socket_sunday, "field 'socketSunday'", CheckBox.class);
    socketSundayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked7(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.socket_monday, "field 'socketMonday' and method 'onViewClicked1'");
    target.socketMonday = Utils.castView(view, R.id.socket_monday, "field 'socketMonday'", CheckBox.class);
    socketMondayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.socket_tuesday, "field 'socketTuesday' and method 'onViewClicked2'");
    target.socketTuesday = Utils.castView(view, R.id.socket_tuesday, "field 'socketTuesday'", CheckBox.class);
    socketTuesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.socket_wednesday, "field 'socketWednesday' and method 'onViewClicked3'");
    target.socketWednesday = Utils.castView(view, R.id.socket_wednesday, "field 'socketWednesday'", CheckBox.class);
    socketWednesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked3(v);
      }
    });
    // The Thursday box uses the id socket_Thursday, with a capital T, unlike the other weekday
    // ids; the id here has to match the layout exactly.
    view = Utils.findRequiredView(source, R.id.socket_Thursday, "field 'socketThursday' and method 'onViewClicked4'");
    target.socketThursday = Utils.castView(view, R.id.socket_Thursday, "field 'socketThursday'", CheckBox.class);
    socketThursdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked4(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.socket_friday, "field 'socketFriday' and method 'onViewClicked5'");
    target.socketFriday = Utils.castView(view, R.id.socket_friday, "field 'socketFriday'", CheckBox.class);
    socketFridayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked5(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.socket_saturday, "field 'socketSaturday' and method 'onViewClicked6'");
    target.socketSaturday = Utils.castView(view, R.id.socket_saturday, "field 'socketSaturday'", CheckBox.class);
    socketSaturdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked6(v);
      }
    });
    target.socketButtomIcon = Utils.findRequiredViewAsType(source, R.id.socket_buttom_icon, "field 'socketButtomIcon'", ImageView.class);
    target.socketButtomText = Utils.findRequiredViewAsType(source, R.id.socket_buttom_text, "field 'socketButtomText'", TextView.class);
    // The bottom bar is bound as a RelativeLayout, so a tap anywhere in that row, not just on its
    // icon or text, triggers onButtomClicked.
    view = Utils.findRequiredView(source, R.id.buttom, "field 'buttom' and method 'onButtomClicked'");
    target.buttom = Utils.castView(view, R.id.buttom, "field 'buttom'", RelativeLayout.class);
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
    AddTaskActivity target = this.target;
    // A second unbind finds target already null and throws rather than touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are released, so the object counts as unbound even if a
    // later step throws.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout, so the views can be
    // collected once the activity is gone.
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

    // Listeners are removed from the stored views so none of them can still call into the activity
    // after unbinding.
    homeBackView.setOnClickListener(null);
    homeBackView = null;
    timedtaskOpenView.setOnClickListener(null);
    timedtaskOpenView = null;
    timedtaskCloseView.setOnClickListener(null);
    timedtaskCloseView = null;
    socketSundayView.setOnClickListener(null);
    socketSundayView = null;
    socketMondayView.setOnClickListener(null);
    socketMondayView = null;
    socketTuesdayView.setOnClickListener(null);
    socketTuesdayView = null;
    socketWednesdayView.setOnClickListener(null);
    socketWednesdayView = null;
    socketThursdayView.setOnClickListener(null);
    socketThursdayView = null;
    socketFridayView.setOnClickListener(null);
    socketFridayView = null;
    socketSaturdayView.setOnClickListener(null);
    socketSaturdayView = null;
    buttomView.setOnClickListener(null);
    buttomView = null;
  }
}
