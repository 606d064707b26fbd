/*
 * Finds the en, zh and cancel buttons in the DoorLockLanguageDialog layout and sends their clicks
 * through debouncing listeners to onEnClick, onZhClick and onCancelClick. The dialog has no fields
 * for these buttons, so only the views are kept here, for detaching later. unbind removes the
 * three listeners and throws IllegalStateException if called twice.
 */
package com.evtaro.miraro.smarthome.customview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class DoorLockLanguageDialog_ViewBinding implements Unbinder {
  private DoorLockLanguageDialog target;

  private View btnEnView;
  private View btnZhView;
  private View btnCancelView;

  public DoorLockLanguageDialog_ViewBinding(final DoorLockLanguageDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_en is missing, so the layout must contain all three ids.
    view = Utils.findRequiredView(source, R.id.btn_en, "method 'onEnClick'");
    btnEnView = view;
    // Debouncing drops a rapid second tap, so one press reports one language and dismisses the
    // dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zh, "method 'onZhClick'");
    btnZhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZhClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target serves as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnEnView.setOnClickListener(null);
    btnEnView = null;
    btnZhView.setOnClickListener(null);
    btnZhView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
