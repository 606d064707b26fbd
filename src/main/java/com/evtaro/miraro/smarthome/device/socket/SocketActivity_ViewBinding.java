/*
 * Binds the views of a SocketActivity layout to the activity's fields and routes clicks on four of
 * them to its handler methods, then undoes all of it in unbind. The constructor looks up each view
 * by id under the given source view and assigns it to the matching field. For each clickable view
 * it also keeps its own reference, so unbind can detach the listener later. unbind may run only
 * once after construction: it nulls every field it set and removes the four listeners.
 */
package com.evtaro.miraro.smarthome.device.socket;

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

public class SocketActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  private SocketActivity target;

  /**
   * Kept only so unbind can clear the click listener on the switch button; the other three View
   * fields serve the same purpose for their views.
   */
  private View switchBtnView;

  private View toolbarSubtitleView;

  private View countdownBtnView;

  private View timedtaskBtnView;

  public SocketActivity_ViewBinding(final SocketActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is absent under
    // source or the view is not of the given class. A layout missing any of these views therefore
    // cannot bind only partly.
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.textClose = Utils.findRequiredViewAsType(source, R.id.text_close, "field 'textClose'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the field and the listener get the same object.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle' and method 'onTitleClicked'");
    target.toolbarSubtitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    toolbarSubtitleView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap calls onTitleClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.socketImage = Utils.findRequiredViewAsType(source, R.id.socket_image, "field 'socketImage'", ImageView.class);
    target.socketText = Utils.findRequiredViewAsType(source, R.id.socket_text, "field 'socketText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onSwitchClicked'");
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", ImageButton.class);
    switchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.countdown_btn, "field 'countdownBtn' and method 'onCountdownClicked'");
    target.countdownBtn = Utils.castView(view, R.id.countdown_btn, "field 'countdownBtn'", ImageButton.class);
    countdownBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCountdownClicked(v);
      }
    });
    target.countdownDetail = Utils.findRequiredViewAsType(source, R.id.countdown_detail, "field 'countdownDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timedtask_btn, "field 'timedtaskBtn' and method 'onTimetaskClicked'");
    target.timedtaskBtn = Utils.castView(view, R.id.timedtask_btn, "field 'timedtaskBtn'", ImageButton.class);
    timedtaskBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimetaskClicked(v);
      }
    });
    target.timedtaskDetail = Utils.findRequiredViewAsType(source, R.id.timedtask_detail, "field 'timedtaskDetail'", TextView.class);
    target.socketReal = Utils.findRequiredViewAsType(source, R.id.socket_real, "field 'socketReal'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SocketActivity target = this.target;
    // Reading the target and nulling it before anything is cleared means a second call sees null
    // and throws here instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBack = null;
    target.textClose = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.socketImage = null;
    target.socketText = null;
    target.switchBtn = null;
    target.countdownBtn = null;
    target.countdownDetail = null;
    target.timedtaskBtn = null;
    target.timedtaskDetail = null;
    target.socketReal = null;

    // Each listener captured target, so removing the listeners drops the views' references back to
    // the activity.
    toolbarSubtitleView.setOnClickListener(null);
    toolbarSubtitleView = null;
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
    countdownBtnView.setOnClickListener(null);
    countdownBtnView = null;
    timedtaskBtnView.setOnClickListener(null);
    timedtaskBtnView = null;
  }
}
