/*
 * Binds InfraredActivity's view fields by id and routes taps on the toolbar subtitle to
 * onViewClicked; unbind undoes both.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class InfraredActivity_ViewBinding implements Unbinder {
    private InfraredActivity target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View viewToolbarSubtitle;

    public InfraredActivity_ViewBinding(final InfraredActivity target, View source) {
        this.target = target;

        View view;
        // The subtitle is both a bound field and a click source, so one lookup serves both; a
        // missing id makes the required lookup throw with this description.
        view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubTitle' and method 'onViewClicked'");
        target.toolbarSubTitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubTitle'", TextView.class);
        viewToolbarSubtitle = view;
        // The debouncing listener drops a rapid repeat tap, so a fast double tap opens settings
        // once.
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
        InfraredActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarSubTitle = null;
        target.iv_icon = null;
        target.relativeLayout = null;
        target.recyclerView = null;

        viewToolbarSubtitle.setOnClickListener(null);
        viewToolbarSubtitle = null;
    }
}
