/*
 * Binds PasswordManageActivity's list, toolbar and refresh-layout fields to views inside the
 * source view, and routes clicks on the lay_add_pwd row through a debouncing listener to onClick.
 * unbind clears those fields, removes the listener and drops the stored view. A second call throws
 * IllegalStateException because target is already null.
 */
package com.evtaro.miraro.smarthome.device.doorlock.fingerpwdmanage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtaro.miraro.smarthome.R;

public class PasswordManageActivity_ViewBinding implements Unbinder {
  private PasswordManageActivity target;

  private View viewLayAddPwd;

  public PasswordManageActivity_ViewBinding(final PasswordManageActivity target, View source) {
    this.target = target;

    View view;
    target.mRvPwdList = Utils.findRequiredViewAsType(source, R.id.rv_pwd_list, "field 'mRvPwdList'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // lay_add_pwd has no field of its own; the view is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.lay_add_pwd, "method 'onClick'");
    viewLayAddPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPwdList = null;
    target.toolbarTitle = null;
    target.homeBack = null;
    target.mSmartRefreshLayout = null;

    // Removing the listener stops the row's view from keeping the activity reachable through the
    // anonymous listener.
    viewLayAddPwd.setOnClickListener(null);
    viewLayAddPwd = null;
  }
}
