/*
 * Wires AddLockActivity's views on top of the base binding. It finds the next button, sends its
 * clicks to onViewClicked, and binds the tips view to textTips. unbind reverses this by dropping
 * the click listener and both fields, and it throws if called a second time.
 */
package com.evtaro.miraro.smarthome.adddevice.addChildDevice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity_ViewBinding;

public class AddLockActivity_ViewBinding extends BaseAddDeviceActivity_ViewBinding {
    private AddLockActivity target;

    /**
     * Held apart from target.btn_next so that unbind can still detach the listener after it clears
     * the target's fields.
     */
    private View nextButtonView;

    public AddLockActivity_ViewBinding(final AddLockActivity target, View source) {
        super(target, source);
        this.target = target;
        // One lookup serves both the field and the click handler. The description names both for
        // the error that is raised if the view is missing.
        View nextButtonView = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onViewClicked'");
        target.btn_next = Utils.castView(nextButtonView, R.id.btn_next, "field 'btn_next'", Button.class);
        this.nextButtonView = nextButtonView;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not
        // call onViewClicked twice.
        nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.textTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'textTips'", TextView.class);
    }

    @Override
    public void unbind() {
        AddLockActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.btn_next = null;
            target.textTips = null;
            // The listener holds the target captured in the constructor, so it is removed here
            // along with the view reference.
            nextButtonView.setOnClickListener(null);
            nextButtonView = null;
            super.unbind();
        }
    }
}
