/*
 * Finds the four views of SceneAddDeviceActivity by id in the given source view and assigns them
 * to its fields, and nulls them again on unbind. findRequiredViewAsType fails when an id is
 * missing or the view has another type, and the field text passed in names the field in that
 * error. unbind works once: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.evtaro.miraro.smarthome.device.scene;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class SceneAddDeviceActivity_ViewBinding implements Unbinder {
  private SceneAddDeviceActivity target;

  public SceneAddDeviceActivity_ViewBinding(SceneAddDeviceActivity target, View source) {
    this.target = target;

    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SceneAddDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerview = null;
  }
}
