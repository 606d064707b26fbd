/*
 * Binds views from a source layout into fields of a VoiceActivity, routes their clicks to its
 * handler methods, and undoes both on unbind. The constructor looks up each view by id. It fails
 * if a required view is absent, casts the view to the field's type and, for clickable views, keeps
 * the view in a field of its own and installs a ButterKnife debouncing listener that calls the
 * matching handler. unbind may be called only once; it nulls the activity's view fields, then
 * detaches and drops the listeners.
 */
package com.evtaro.miraro.smarthome.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.RippleView;

public class VoiceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as already cleared.
   */
  private VoiceActivity target;

  /**
   * The clicked views are kept apart from the activity's fields so unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View keyboardView;

  private View speakView;

  private View helpView;

  private View homeView;

  private View voiceView;

  private View sendView;

  public VoiceActivity_ViewBinding(final VoiceActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup, and the description passed with each id goes into the
    // error raised when that view is missing or has the wrong type.
    View view;
    view = Utils.findRequiredView(source, R.id.activity_voice_keyboard_iv, "field 'activityVoiceKeyboardIv' and method 'onViewKeyboardClicked'");
    target.activityVoiceKeyboardIv = Utils.castView(view, R.id.activity_voice_keyboard_iv, "field 'activityVoiceKeyboardIv'", ImageView.class);
    keyboardView = view;
    // The listener captures the final target parameter, not the field, so it keeps calling the
    // activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewKeyboardClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_voice_speak_iv, "field 'activityVoiceSpeakIv' and method 'onViewVoiceSpeakClicked'");
    target.activityVoiceSpeakIv = Utils.castView(view, R.id.activity_voice_speak_iv, "field 'activityVoiceSpeakIv'", ImageView.class);
    speakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewVoiceSpeakClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_voice_help_iv, "field 'activityVoiceHelpIv' and method 'onViewVoiceHelpClicked'");
    target.activityVoiceHelpIv = Utils.castView(view, R.id.activity_voice_help_iv, "field 'activityVoiceHelpIv'", ImageView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewVoiceHelpClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept here, so unbind
    // only has to null their activity fields.
    target.activityVoiceBottomRl = Utils.findRequiredViewAsType(source, R.id.activity_voice_bottom_rl, "field 'activityVoiceBottomRl'", RelativeLayout.class);
    target.activityVoiceRv = Utils.findRequiredViewAsType(source, R.id.activity_voice_rv, "field 'activityVoiceRv'", RecyclerView.class);
    target.activityVoiceSpeakRp = Utils.findRequiredViewAsType(source, R.id.activity_voice_speak_rp, "field 'activityVoiceSpeakRp'", RippleView.class);
    view = Utils.findRequiredView(source, R.id.activity_voice_home_iv, "field 'activityVoiceHomeIv' and method 'onViewVoiceHomeClicked'");
    target.activityVoiceHomeIv = Utils.castView(view, R.id.activity_voice_home_iv, "field 'activityVoiceHomeIv'", ImageView.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewVoiceHomeClicked(v);
      }
    });
    target.activityVoiceBottomOneRl = Utils.findRequiredViewAsType(source, R.id.activity_voice_bottom_one_rl, "field 'activityVoiceBottomOneRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_voice_iv, "field 'activityVoiceIv' and method 'onViewVoiceClicked'");
    target.activityVoiceIv = Utils.castView(view, R.id.activity_voice_iv, "field 'activityVoiceIv'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewVoiceClicked(v);
      }
    });
    target.activityVoiceEt = Utils.findRequiredViewAsType(source, R.id.activity_voice_et, "field 'activityVoiceEt'", EditText.class);
    target.activityVoiceBottomTwoRl = Utils.findRequiredViewAsType(source, R.id.activity_voice_bottom_two_rl, "field 'activityVoiceBottomTwoRl'", RelativeLayout.class);
    target.activityVoiceAv = Utils.findRequiredViewAsType(source, R.id.activity_voice_av, "field 'activityVoiceAv'", AVLoadingIndicatorView.class);
    // The send view has no activity field, only a handler, so it is looked up without a cast and
    // kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.activity_voice_send_tv, "method 'onViewVoiceSendClicked'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewVoiceSendClicked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. The target field is cleared before anything
   * else, so that check still holds if a later step throws.
   */
  @Override
  public void unbind() {
    VoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityVoiceKeyboardIv = null;
    target.activityVoiceSpeakIv = null;
    target.activityVoiceHelpIv = null;
    target.activityVoiceBottomRl = null;
    target.activityVoiceRv = null;
    target.activityVoiceSpeakRp = null;
    target.activityVoiceHomeIv = null;
    target.activityVoiceBottomOneRl = null;
    target.activityVoiceIv = null;
    target.activityVoiceEt = null;
    target.activityVoiceBottomTwoRl = null;
    target.activityVoiceAv = null;

    // Listeners are removed through the kept views because the activity fields are already null
    // here, and the send view never had a field at all.
    keyboardView.setOnClickListener(null);
    keyboardView = null;
    speakView.setOnClickListener(null);
    speakView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
