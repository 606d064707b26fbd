/*
 * Connects MainOfflineActivity's login button to onViewClicked through a debouncing click
 * listener, and unbind removes that listener again. findRequiredView fails when bindings are set
 * up if the layout has no btn_login, and a second unbind throws IllegalStateException.
 */
package com.evtaro.miraro.smarthome.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class MainOfflineActivity_ViewBinding implements Unbinder {
  private MainOfflineActivity target;

  /**
   * Kept so that unbind can detach the listener it set.
   */
  private View btnLoginView;

  public MainOfflineActivity_ViewBinding(final MainOfflineActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MainOfflineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
