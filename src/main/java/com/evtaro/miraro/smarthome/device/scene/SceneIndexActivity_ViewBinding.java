/*
 * Binds a SceneIndexActivity's view fields to views found in a source view by resource id, and
 * sends clicks on the subtitle, icon and buttom views to the activity's handler methods. The
 * constructor does every lookup and sets every listener at once. unbind undoes this by clearing
 * the activity's fields and the three listeners, and it works only once per binding.
 */
package com.evtaro.miraro.smarthome.device.scene;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class SceneIndexActivity_ViewBinding implements Unbinder {
  private SceneIndexActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach these views to detach their
   * listeners after those fields are nulled.
   */
  private View viewToolbarSubtitle;

  private View viewSceneIcon;

  private View viewButtom;

  public SceneIndexActivity_ViewBinding(final SceneIndexActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The description names both the field and the handler, so a missing or mistyped view reports
    // both in its error.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle' and method 'onViewSubtitleClicked'");
    target.toolbarSubtitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    viewToolbarSubtitle = view;
    // A debouncing listener ignores a quick repeat click, so the handler runs once per tap rather
    // than once per stray double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewSubtitleClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.scene_icon, "field 'sceneIcon' and method 'onViewIconClicked'");
    target.sceneIcon = Utils.castView(view, R.id.scene_icon, "field 'sceneIcon'", ImageView.class);
    viewSceneIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewIconClicked(v);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buttom, "field 'buttom' and method 'onViewButtomClicked'");
    target.buttom = Utils.castView(view, R.id.buttom, "field 'buttom'", RelativeLayout.class);
    viewButtom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewButtomClicked(v);
      }
    });
    target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
    target.activityScentNameEt = Utils.findRequiredViewAsType(source, R.id.activity_scent_name_et, "field 'activityScentNameEt'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a second unbind finds null
    // and throws instead of clearing an already-cleared activity.
    SceneIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.sceneIcon = null;
    target.recyclerview = null;
    target.buttom = null;
    target.homeBack = null;
    target.activityScentNameEt = null;

    // Each listener captures the target, so removing it stops the views from keeping the activity
    // reachable.
    viewToolbarSubtitle.setOnClickListener(null);
    viewToolbarSubtitle = null;
    viewSceneIcon.setOnClickListener(null);
    viewSceneIcon = null;
    viewButtom.setOnClickListener(null);
    viewButtom = null;
  }
}
