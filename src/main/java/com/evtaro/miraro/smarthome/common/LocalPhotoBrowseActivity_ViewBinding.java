/*
 * Binds the view pager in the photo browser layout to LocalPhotoBrowseActivity.mViewPager when the
 * activity is bound, and clears it again in unbind.
 */
package com.evtaro.miraro.smarthome.common;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class LocalPhotoBrowseActivity_ViewBinding implements Unbinder {
  private LocalPhotoBrowseActivity target;

  public LocalPhotoBrowseActivity_ViewBinding(LocalPhotoBrowseActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_local_photo_browse_vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LocalPhotoBrowseActivity target = this.target;
    // unbind works only once, because it nulls target; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
