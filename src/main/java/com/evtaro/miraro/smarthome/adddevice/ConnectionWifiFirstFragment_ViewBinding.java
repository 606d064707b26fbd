/*
 * Binds the first-step fragment's AP-mode text view, which is both a field and a click target, and
 * its next button. Debounced clicks are routed to onModelClicked and onNextClicked, and unbind
 * reverses the binding exactly once.
 */
package com.evtaro.miraro.smarthome.adddevice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ConnectionWifiFirstFragment_ViewBinding implements Unbinder {
  private ConnectionWifiFirstFragment target;

  /**
   * Both view references are kept so unbind can remove the listeners installed on them.
   */
  private View apModel;

  private View btnNext;

  public ConnectionWifiFirstFragment_ViewBinding(final ConnectionWifiFirstFragment target,
      View source) {
    this.target = target;

    View view;
    // The view is looked up once, then cast to TextView for the field and reused for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ap_model, "field 'textViewAp' and method 'onModelClicked'");
    target.textViewAp = Utils.castView(view, R.id.ap_model, "field 'textViewAp'", TextView.class);
    apModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModelClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClicked'");
    btnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConnectionWifiFirstFragment target = this.target;
    // The first unbind nulls target, so a repeat call throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewAp = null;

    apModel.setOnClickListener(null);
    apModel = null;
    btnNext.setOnClickListener(null);
    btnNext = null;
  }
}
