/*
 * Finds the RecyclerView and the delete icon in the inflated CurtainTipFragmentDialog layout. The
 * list goes into the dialog's field, and icon clicks go through a debouncing listener to
 * onViewClicked. unbind clears both and throws if called again.
 */
package com.evtaro.miraro.smarthome.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class CurtainTipFragmentDialog_ViewBinding implements Unbinder {
  private CurtainTipFragmentDialog target;

  /**
   * The dialog has no field for the icon, so this reference exists only to detach its listener in
   * unbind.
   */
  private View deleteView;

  public CurtainTipFragmentDialog_ViewBinding(final CurtainTipFragmentDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CurtainTipFragmentDialog target = this.target;
    // A second unbind throws here, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
