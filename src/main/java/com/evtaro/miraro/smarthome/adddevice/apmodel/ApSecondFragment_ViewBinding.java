/*
 * Connects an ApSecondFragment to its inflated layout. The constructor looks up the animation
 * image, timer text, tip text and next button and stores them in the fragment's fields. It also
 * routes clicks on the next button to onNextClick and clicks on the how-to-connect text to
 * onConnectClick. unbind reverses all of this and may run only once.
 */
package com.evtaro.miraro.smarthome.adddevice.apmodel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.RoundedButton;

public class ApSecondFragment_ViewBinding implements Unbinder {
  private ApSecondFragment target;

  private View viewBtnNext;

  /**
   * Kept only so unbind can detach this view's listener, because the fragment has no field for
   * this view.
   */
  private View viewTextHowToConnect;

  public ApSecondFragment_ViewBinding(final ApSecondFragment target, View source) {
    this.target = target;

    View view;
    target.imgAnim = Utils.findRequiredViewAsType(source, R.id.img_anim, "field 'imgAnim'", ImageView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
    // The quoted descriptions appear in the exception raised when an id is missing from the layout
    // or its view has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", RoundedButton.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_how_to_connect, "method 'onConnectClick'");
    viewTextHowToConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConnectClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApSecondFragment target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAnim = null;
    target.textTime = null;
    target.textTip = null;
    target.btnNext = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTextHowToConnect.setOnClickListener(null);
    viewTextHowToConnect = null;
  }
}
