/*
 * Connects MagneticActivity's annotated fields and its settings click to the views inside a given
 * source view. The constructor looks up each required id, casts it to the field's type and stores
 * it in the activity, keeping the subtitle view so unbind can later remove its listener. unbind
 * then nulls every field and works only once, throwing IllegalStateException on a second call.
 */
package com.evtaro.miraro.smarthome.device.magnetic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class MagneticActivity_ViewBinding implements Unbinder {
    private MagneticActivity target;

    private View toolbarSubTitleView;

    public MagneticActivity_ViewBinding(final MagneticActivity target, View source) {
        this.target = target;

        View view;
        // The subtitle is both a bound field and the click target, so one lookup serves both.
        target.toolbarSubTitle = Utils.castView(view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubTitle' and method 'onViewClicked'"), R.id.toolbar_subtitle, "field 'toolbarSubTitle'", TextView.class);
        toolbarSubTitleView = view;
        // DebouncingOnClickListener forwards the click to onViewClicked and drops taps that arrive
        // before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.img_state_icon, "field 'iv_icon'", ImageView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_background, "field 'relativeLayout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MagneticActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarSubTitle = null;
        target.iv_icon = null;
        target.relativeLayout = null;
        target.recyclerView = null;

        toolbarSubTitleView.setOnClickListener(null);
        toolbarSubTitleView = null;
    }
}
