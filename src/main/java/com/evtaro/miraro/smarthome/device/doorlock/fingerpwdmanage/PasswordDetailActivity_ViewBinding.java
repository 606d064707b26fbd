/*
 * Connects PasswordDetailActivity's annotated fields and click handlers to views inside the given
 * source view. The constructor looks up each required view by id, routes the lay_del and lay_note
 * rows through debouncing listeners to onDelClick and onNoteClick, and reads the unknown-text
 * string resource. unbind undoes this once by clearing the fields and listeners; a second call
 * throws.
 */
package com.evtaro.miraro.smarthome.device.doorlock.fingerpwdmanage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class PasswordDetailActivity_ViewBinding implements Unbinder {
  private PasswordDetailActivity target;

  private View viewLayNote;

  private View viewLayDel;

  public PasswordDetailActivity_ViewBinding(final PasswordDetailActivity target, View source) {
    this.target = target;

    View view;
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mTvNoteName = Utils.findRequiredViewAsType(source, R.id.tv_door_note_name, "field 'mTvNoteName'", TextView.class);
    target.mTvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'mTvValidDate'", TextView.class);
    target.mTvValidTime = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'mTvValidTime'", TextView.class);
    target.mLayDetail = Utils.findRequiredViewAsType(source, R.id.lay_pwd_detail, "field 'mLayDetail'", LinearLayout.class);
    // One lookup serves both the relatDelete field and its click handler; the view is kept so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.lay_del, "field 'relatDelete' and method 'onDelClick'");
    target.relatDelete = Utils.castView(view, R.id.lay_del, "field 'relatDelete'", RelativeLayout.class);
    viewLayDel = view;
    // The debouncing listener filters quick repeat taps before they reach onDelClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelClick(p0);
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_note, "method 'onNoteClick'");
    viewLayNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoteClick(p0);
      }
    });
    // mUnknown comes from the source view's resources rather than a view, so unbind leaves it
    // alone.
    target.mUnknown = source.getContext().getResources().getString(R.string.door_unknown_text);
  }

  @Override
  public void unbind() {
    PasswordDetailActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBack = null;
    target.toolbarTitle = null;
    target.mTvNoteName = null;
    target.mTvValidDate = null;
    target.mTvValidTime = null;
    target.mLayDetail = null;
    target.relatDelete = null;
    target.tv_tips = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    viewLayDel.setOnClickListener(null);
    viewLayDel = null;
    viewLayNote.setOnClickListener(null);
    viewLayNote = null;
  }
}
