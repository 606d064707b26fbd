/*
 * Connects SceneActivity's layout to its fields and click handlers. The constructor looks up the
 * six row containers and six name labels in source and stores them in the activity's fields. Each
 * row gets a debouncing click listener that calls the matching onSceneNClicked. The row views are
 * kept so that unbind can detach those listeners and null every field; a second unbind throws
 * IllegalStateException.
 */
package com.evtaro.miraro.smarthome.common.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class SceneActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private SceneActivity target;

  /**
   * Row views kept only so unbind can remove their click listeners.
   */
  private View scene1View;

  private View scene2View;

  private View scene3View;

  private View scene4View;

  private View scene5View;

  private View scene6View;

  public SceneActivity_ViewBinding(final SceneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The message names both the field
    // and the click method that need the view.
    view = Utils.findRequiredView(source, R.id.scene1, "field 'scene1' and method 'onScene1Clicked'");
    target.scene1 = Utils.castView(view, R.id.scene1, "field 'scene1'", RelativeLayout.class);
    scene1View = view;
    // The anonymous listener captures target, so it keeps a reference to the activity until unbind
    // removes it. Repeated taps in quick succession are filtered, so one tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onScene1Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene2, "field 'scene2' and method 'onScene2Clicked'");
    target.scene2 = Utils.castView(view, R.id.scene2, "field 'scene2'", RelativeLayout.class);
    scene2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onScene2Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene3, "field 'scene3' and method 'onScene3Clicked'");
    target.scene3 = Utils.castView(view, R.id.scene3, "field 'scene3'", RelativeLayout.class);
    scene3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onScene3Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene4, "field 'scene4' and method 'onScene4Clicked'");
    target.scene4 = Utils.castView(view, R.id.scene4, "field 'scene4'", RelativeLayout.class);
    scene4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onScene4Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene5, "field 'scene5' and method 'onScene5Clicked'");
    target.scene5 = Utils.castView(view, R.id.scene5, "field 'scene5'", RelativeLayout.class);
    scene5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onScene5Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene6, "field 'scene6' and method 'onScene6Clicked'");
    target.scene6 = Utils.castView(view, R.id.scene6, "field 'scene6'", RelativeLayout.class);
    scene6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onScene6Clicked(clicked);
      }
    });
    // The labels have no listeners, so a typed lookup is enough and no view reference is kept.
    target.scene1_name = Utils.findRequiredViewAsType(source, R.id.scene1_name, "field 'scene1_name'", TextView.class);
    target.scene2_name = Utils.findRequiredViewAsType(source, R.id.scene2_name, "field 'scene2_name'", TextView.class);
    target.scene3_name = Utils.findRequiredViewAsType(source, R.id.scene3_name, "field 'scene3_name'", TextView.class);
    target.scene4_name = Utils.findRequiredViewAsType(source, R.id.scene4_name, "field 'scene4_name'", TextView.class);
    target.scene5_name = Utils.findRequiredViewAsType(source, R.id.scene5_name, "field 'scene5_name'", TextView.class);
    target.scene6_name = Utils.findRequiredViewAsType(source, R.id.scene6_name, "field 'scene6_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SceneActivity target = this.target;
    // Calling unbind twice fails fast instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a later call hits the guard above.
    this.target = null;

    target.scene1 = null;
    target.scene2 = null;
    target.scene3 = null;
    target.scene4 = null;
    target.scene5 = null;
    target.scene6 = null;
    target.scene1_name = null;
    target.scene2_name = null;
    target.scene3_name = null;
    target.scene4_name = null;
    target.scene5_name = null;
    target.scene6_name = null;

    // Detaching each listener drops the captured activity reference held by its row view.
    scene1View.setOnClickListener(null);
    scene1View = null;
    scene2View.setOnClickListener(null);
    scene2View = null;
    scene3View.setOnClickListener(null);
    scene3View = null;
    scene4View.setOnClickListener(null);
    scene4View = null;
    scene5View.setOnClickListener(null);
    scene5View = null;
    scene6View.setOnClickListener(null);
    scene6View = null;
  }
}
