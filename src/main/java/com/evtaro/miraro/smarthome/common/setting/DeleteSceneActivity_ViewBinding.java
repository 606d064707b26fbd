/*
 * Connects DeleteSceneActivity's twelve view fields to the inflated layout and sends each of the
 * six row clicks to the matching onSceneNClicked method. The constructor finds each view by id,
 * casts it to the field's type and stores it on the target. It also keeps the six row views so
 * their click listeners can be removed later. unbind may run once: it nulls the target's fields,
 * clears those listeners and drops its own references.
 */
package com.evtaro.miraro.smarthome.common.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class DeleteSceneActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, which is how a second unbind is detected.
   */
  private DeleteSceneActivity target;

  /**
   * Kept only so unbind can remove the click listener from this same row view.
   */
  private View scene1View;

  private View scene2View;

  private View scene3View;

  private View scene4View;

  private View scene5View;

  private View scene6View;

  public DeleteSceneActivity_ViewBinding(final DeleteSceneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The message text names the field
    // and the method that needed it.
    view = Utils.findRequiredView(source, R.id.scene1, "field 'scene1' and method 'onScene1Clicked'");
    target.scene1 = Utils.castView(view, R.id.scene1, "field 'scene1'", RelativeLayout.class);
    scene1View = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
    // main thread, so a quick double tap sends one unbind request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onScene1Clicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene2, "field 'scene2' and method 'onScene2Clicked'");
    target.scene2 = Utils.castView(view, R.id.scene2, "field 'scene2'", RelativeLayout.class);
    scene2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onScene2Clicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene3, "field 'scene3' and method 'onScene3Clicked'");
    target.scene3 = Utils.castView(view, R.id.scene3, "field 'scene3'", RelativeLayout.class);
    scene3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onScene3Clicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene4, "field 'scene4' and method 'onScene4Clicked'");
    target.scene4 = Utils.castView(view, R.id.scene4, "field 'scene4'", RelativeLayout.class);
    scene4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onScene4Clicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene5, "field 'scene5' and method 'onScene5Clicked'");
    target.scene5 = Utils.castView(view, R.id.scene5, "field 'scene5'", RelativeLayout.class);
    scene5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onScene5Clicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene6, "field 'scene6' and method 'onScene6Clicked'");
    target.scene6 = Utils.castView(view, R.id.scene6, "field 'scene6'", RelativeLayout.class);
    scene6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onScene6Clicked(clickedView);
      }
    });
    // The name TextViews have no listener, so each is found and cast in one call and is not kept
    // here.
    target.scene1_name = Utils.findRequiredViewAsType(source, R.id.scene1_name, "field 'scene1_name'", TextView.class);
    target.scene2_name = Utils.findRequiredViewAsType(source, R.id.scene2_name, "field 'scene2_name'", TextView.class);
    target.scene3_name = Utils.findRequiredViewAsType(source, R.id.scene3_name, "field 'scene3_name'", TextView.class);
    target.scene4_name = Utils.findRequiredViewAsType(source, R.id.scene4_name, "field 'scene4_name'", TextView.class);
    target.scene5_name = Utils.findRequiredViewAsType(source, R.id.scene5_name, "field 'scene5_name'", TextView.class);
    target.scene6_name = Utils.findRequiredViewAsType(source, R.id.scene6_name, "field 'scene6_name'", TextView.class);
  }

  @Override
  public void unbind() {
    DeleteSceneActivity target = this.target;
    // A second call throws here instead of failing later on the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // The anonymous listeners capture target, so removing them lets go of the activity held
    // through the row views.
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
