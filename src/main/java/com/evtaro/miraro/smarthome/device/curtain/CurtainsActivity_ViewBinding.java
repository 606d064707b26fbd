/*
 * Connects CurtainsActivity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each required view by id, assigns it to the matching field and, for the
 * four buttons, installs a DebouncingOnClickListener that forwards to the matching handler. The
 * four button views are also kept here so unbind can detach their listeners. unbind clears every
 * field and may run only once per binding.
 */
package com.evtaro.miraro.smarthome.device.curtain;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class CurtainsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target is how a second unbind call is detected.
     */
    private CurtainsActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these exact views.
     */
    private View openView;
    private View halfOpenView;
    private View closeView;
    private View stopView;

    public CurtainsActivity_ViewBinding(final CurtainsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, and the quoted description names the field in that error.
        target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
        target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivCurtainTop = Utils.findRequiredViewAsType(source, R.id.iv_curtain_top, "field 'ivCurtainTop'", ImageView.class);
        target.ivCurtainLeft = Utils.findRequiredViewAsType(source, R.id.iv_curtain_left, "field 'ivCurtainLeft'", ImageView.class);
        target.ivCurtainRight = Utils.findRequiredViewAsType(source, R.id.iv_curtain_right, "field 'ivCurtainRight'", ImageView.class);
        target.ivPartLeft = Utils.findRequiredViewAsType(source, R.id.left_part, "field 'ivPartLeft'", ImageView.class);
        target.ivPartRight = Utils.findRequiredViewAsType(source, R.id.right_part, "field 'ivPartRight'", ImageView.class);
        target.curtainText = Utils.findRequiredViewAsType(source, R.id.curtain_text, "field 'curtainText'", TextView.class);
        target.clCurtain = Utils.findRequiredViewAsType(source, R.id.cl_curtain, "field 'clCurtain'", ConstraintLayout.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'seekBar'", SeekBar.class);
        // The button is fetched as a plain View first because the same instance is then cast for
        // the field and also given the listener; the description names both the field and the
        // method.
        view = Utils.findRequiredView(source, R.id.curtain_open, "field 'curtainOpen' and method 'onOpenClicked'");
        target.curtainOpen = Utils.castView(view, R.id.curtain_open, "field 'curtainOpen'", ImageButton.class);
        openView = view;
        // A DebouncingOnClickListener ignores clicks that follow too quickly after one already
        // accepted, so a double tap sends one open command rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOpenClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.curtain_half_open, "field 'curtainHalfOpen' and method 'onHalfOpenClicked'");
        target.curtainHalfOpen = Utils.castView(view, R.id.curtain_half_open, "field 'curtainHalfOpen'", ImageButton.class);
        halfOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onHalfOpenClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.curtain_close, "field 'curtainClose' and method 'onVCloseClicked'");
        target.curtainClose = Utils.castView(view, R.id.curtain_close, "field 'curtainClose'", ImageButton.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onVCloseClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.curtain_stop, "field 'curtainStop' and method 'onStopClicked'");
        target.curtainStop = Utils.castView(view, R.id.curtain_stop, "field 'curtainStop'", ImageButton.class);
        stopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onStopClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CurtainsActivity target = this.target;
        // A second unbind throws IllegalStateException instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so the binding no longer points at the activity.
        this.target = null;

        // Nulling every bound field lets the activity drop its references to the layout's views.
        target.homeBack = null;
        target.toolbarTitle = null;
        target.toolbarSubtitle = null;
        target.rightButton = null;
        target.toolbar = null;
        target.ivCurtainTop = null;
        target.ivCurtainLeft = null;
        target.ivCurtainRight = null;
        target.ivPartLeft = null;
        target.ivPartRight = null;
        target.curtainText = null;
        target.clCurtain = null;
        target.seekBar = null;
        target.curtainOpen = null;
        target.curtainHalfOpen = null;
        target.curtainClose = null;
        target.curtainStop = null;

        // Removing the listeners breaks the link from each button back to the activity, which the
        // anonymous listeners hold through target.
        openView.setOnClickListener(null);
        openView = null;
        halfOpenView.setOnClickListener(null);
        halfOpenView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        stopView.setOnClickListener(null);
        stopView = null;
    }
}
