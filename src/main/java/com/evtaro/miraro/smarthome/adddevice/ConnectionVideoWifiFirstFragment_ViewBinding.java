/*
 * Binds the camera setup fragment's icon view and routes debounced next-button clicks to
 * onViewClicked. unbind reverses the binding exactly once.
 */
package com.evtaro.miraro.smarthome.adddevice;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ConnectionVideoWifiFirstFragment_ViewBinding implements Unbinder {
  private ConnectionVideoWifiFirstFragment target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View btnNext;

  public ConnectionVideoWifiFirstFragment_ViewBinding(final ConnectionVideoWifiFirstFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConnectionVideoWifiFirstFragment target = this.target;
    // The first unbind nulls target, so any repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;

    btnNext.setOnClickListener(null);
    btnNext = null;
  }
}
