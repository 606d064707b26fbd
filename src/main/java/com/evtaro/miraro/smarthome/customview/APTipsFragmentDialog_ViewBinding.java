/*
 * Connects the done button in the tips dialog's view to the dialog's onViewClicked, and removes
 * that link again. The constructor looks the button up and fails if the layout lacks it. unbind
 * clears both references and may be called only once.
 */
package com.evtaro.miraro.smarthome.customview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class APTipsFragmentDialog_ViewBinding implements Unbinder {
  private APTipsFragmentDialog target;

  private View doneButton;

  public APTipsFragmentDialog_ViewBinding(final APTipsFragmentDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onViewClicked'");
    doneButton = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks the binding as already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    doneButton.setOnClickListener(null);
    doneButton = null;
  }
}
