/*
 * Binds ExUpdateSocketActivity's grid to mRecyclerView and forwards save-button taps to onClick.
 * unbind clears both once and throws on a second call.
 */
package com.evtaro.miraro.smarthome.device.expand;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ExUpdateSocketActivity_ViewBinding implements Unbinder {
  private ExUpdateSocketActivity target;

  private View viewSaveDevice;

  public ExUpdateSocketActivity_ViewBinding(final ExUpdateSocketActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing from source.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view =Utils.findRequiredView(source, R.id.tv_save_device, "method 'onClick'");
    viewSaveDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through, matching onClick(View).
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExUpdateSocketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    viewSaveDevice.setOnClickListener(null);
    viewSaveDevice = null;
  }
}
