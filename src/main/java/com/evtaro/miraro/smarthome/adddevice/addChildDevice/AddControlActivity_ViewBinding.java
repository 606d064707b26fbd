/*
 * Binds AddControlActivity's next button and tip text on top of the base activity's bindings, and
 * routes button clicks to onViewClicked. unbind clears this class's fields first and then calls
 * the base unbind.
 */
package com.evtaro.miraro.smarthome.adddevice.addChildDevice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity_ViewBinding;

public class AddControlActivity_ViewBinding extends BaseAddDeviceActivity_ViewBinding {
    private AddControlActivity target;
    private View nextButtonView;

    public AddControlActivity_ViewBinding(final AddControlActivity target, View source) {
        // The base binding runs first, so base fields such as the countdown view are set before
        // this class's own lookups.
        super(target, source);
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; the cast throws if the view is
        // not a Button.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onViewClicked'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        nextButtonView = view;
        // The debouncing listener ignores a click that follows another right away, so the
        // countdown is not started twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.textTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'textTips'", TextView.class);
    }

    @Override
    public void unbind() {
        AddControlActivity target = this.target;
        // Calling unbind a second time throws here, before the base unbind runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_next = null;
        target.textTips = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;

        // The base unbind comes last, after the listener that refers to the activity has been
        // removed.
        super.unbind();
    }
}
