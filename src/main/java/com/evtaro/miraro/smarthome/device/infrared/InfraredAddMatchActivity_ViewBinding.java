/*
 * Binds InfraredAddMatchActivity's three TextView fields by id and routes taps on the manual match
 * and save buttons to its one onViewClicked, which tells them apart by id. unbind clears the
 * fields and both listeners.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class InfraredAddMatchActivity_ViewBinding implements Unbinder {
    private InfraredAddMatchActivity target;

    /**
     * These button views are kept only so unbind can remove their listeners; the activity has no
     * fields for them.
     */
    private View viewManualMatch;
    private View viewSureSaveAdd;

    public InfraredAddMatchActivity_ViewBinding(final InfraredAddMatchActivity target, View source) {
        this.target = target;

        View view;
        target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.remoteMatchInfoTv = Utils.findRequiredViewAsType(source, R.id.remote_match_info_tv, "field 'remoteMatchInfoTv'", TextView.class);
        // Each button's required lookup throws with this description if its id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.remote_manual_match_bt, "method 'onViewClicked'");
        viewManualMatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_sure_save_add_bt, "method 'onViewClicked'");
        viewSureSaveAdd = view;
        // Both listeners debounce, dropping a rapid repeat tap, so a fast double tap on save is
        // handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        InfraredAddMatchActivity target = this.target;
        // Calling unbind twice throws. The fields are nulled before the listeners are removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeBack = null;
        target.toolbarTitle = null;
        target.remoteMatchInfoTv = null;

        viewManualMatch.setOnClickListener(null);
        viewManualMatch = null;
        viewSureSaveAdd.setOnClickListener(null);
        viewSureSaveAdd = null;
    }
}
