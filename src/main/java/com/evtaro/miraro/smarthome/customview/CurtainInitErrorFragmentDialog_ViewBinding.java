/*
 * Finds the CurtainInitErrorFragmentDialog views by id in the inflated layout and assigns them to
 * the dialog's fields. Clicks on the two buttons go through debouncing listeners to onBtn1Clicked
 * and onBtn2Clicked. unbind clears those fields and listeners and works only once; a second call
 * throws IllegalStateException.
 */
package com.evtaro.miraro.smarthome.customview;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class CurtainInitErrorFragmentDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private CurtainInitErrorFragmentDialog target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View btnOneView;
  private View btnTwoView;

  public CurtainInitErrorFragmentDialog_ViewBinding(final CurtainInitErrorFragmentDialog
      target, View source) {
    this.target = target;

    View view;
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tvTips'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.spacer, "field 'view'");
    // findRequiredView throws with this description when the id is missing, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.custom_btn1, "field 'btnOne' and method 'onBtn1Clicked'");
    target.btnOne = Utils.castView(view, R.id.custom_btn1, "field 'btnOne'", Button.class);
    btnOneView = view;
    // The debouncing listener ignores further clicks that arrive before the first is handled, so a
    // double tap dismisses the dialog and reports only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtn1Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_btn2, "field 'btnTwo' and method 'onBtn2Clicked'");
    target.btnTwo = Utils.castView(view, R.id.custom_btn2, "field 'btnTwo'", Button.class);
    btnTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtn2Clicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CurtainInitErrorFragmentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails at the check above.
    this.target = null;

    target.tvTips = null;
    target.view = null;
    target.btnOne = null;
    target.btnTwo = null;

    btnOneView.setOnClickListener(null);
    btnOneView = null;
    btnTwoView.setOnClickListener(null);
    btnTwoView = null;
  }
}
