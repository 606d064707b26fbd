/*
 * Binds SetRelayActivity's back and title text views by id when constructed, and clears both
 * fields on unbind, which throws if called a second time.
 */
package com.evtaro.miraro.smarthome.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class SetRelayActivity_ViewBinding implements Unbinder {
  private SetRelayActivity target;

  public SetRelayActivity_ViewBinding(SetRelayActivity target, View source) {
    this.target = target;

    // Both lookups throw if the layout lacks the id or holds a view of another type.
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SetRelayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBack = null;
    target.toolbarTitle = null;
  }
}
