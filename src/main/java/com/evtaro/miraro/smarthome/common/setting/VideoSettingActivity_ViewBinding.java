/*
 * Connects VideoSettingActivity's three CommonSetView fields and its ten click handlers to views
 * found by id under the source view. The constructor looks up each required view and casts the
 * three field views to CommonSetView. It keeps every view in a field and attaches a
 * DebouncingOnClickListener that forwards the click to the matching handler. unbind reverses this
 * once: it nulls the target and its fields, removes every listener and drops the view references,
 * and a second call throws IllegalStateException.
 */
package com.evtaro.miraro.smarthome.common.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.CommonSetView;

public class VideoSettingActivity_ViewBinding implements Unbinder {
  private VideoSettingActivity target;

  /**
   * Each view is kept so that unbind can remove its listener later.
   */
  private View nameViewRef;
  private View updateViewRef;
  private View areaViewRef;
  private View passViewRef;
  private View wifiViewRef;
  private View cardViewRef;
  private View timeViewRef;
  private View flipViewRef;
  private View deleteViewRef;
  private View shareViewRef;

  public VideoSettingActivity_ViewBinding(VideoSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.set_name, "field 'csvName' and method 'onNameClicked'");
    // castView checks that the view really is a CommonSetView before it is stored in the activity.
    target.csvName = Utils.castView(view, R.id.set_name, "field 'csvName'", CommonSetView.class);
    nameViewRef = view;
    // The debouncing listener drops repeated clicks that arrive before the main thread re-enables
    // clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNameClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_update, "field 'csvUpdate' and method 'onUpdateClicked'");
    target.csvUpdate = Utils.castView(view, R.id.set_update, "field 'csvUpdate'", CommonSetView.class);
    updateViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUpdateClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_area, "field 'csvArea' and method 'onAreaClicked'");
    target.csvArea = Utils.castView(view, R.id.set_area, "field 'csvArea'", CommonSetView.class);
    areaViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAreaClicked(clickedView);
      }
    });
    // The remaining seven ids only get click handlers; no activity field holds these views.
    view = Utils.findRequiredView(source, R.id.set_pass, "method 'onPassClicked'");
    passViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPassClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_wifi, "method 'onWifiClicked'");
    wifiViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWifiClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_card, "method 'onCardClicked'");
    cardViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCardClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_time, "method 'onTimeClicked'");
    timeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTimeClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_filp, "method 'onFilpClicked'");
    flipViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFilpClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_delete, "method 'onDeleteClicked'");
    deleteViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeleteClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_share, "method 'onShareClicked'");
    shareViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VideoSettingActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails at the check above before it touches
    // any view.
    this.target = null;

    target.csvName = null;
    target.csvUpdate = null;
    target.csvArea = null;

    nameViewRef.setOnClickListener(null);
    nameViewRef = null;
    updateViewRef.setOnClickListener(null);
    updateViewRef = null;
    areaViewRef.setOnClickListener(null);
    areaViewRef = null;
    passViewRef.setOnClickListener(null);
    passViewRef = null;
    wifiViewRef.setOnClickListener(null);
    wifiViewRef = null;
    cardViewRef.setOnClickListener(null);
    cardViewRef = null;
    timeViewRef.setOnClickListener(null);
    timeViewRef = null;
    flipViewRef.setOnClickListener(null);
    flipViewRef = null;
    deleteViewRef.setOnClickListener(null);
    deleteViewRef = null;
    shareViewRef.setOnClickListener(null);
    shareViewRef = null;
  }
}
