/*
 * Connects MessageDetailForPhotoActivity to its layout: it stores the pager and counter views on
 * the activity and routes clicks on the back view to onViewClicked, then undoes both on unbind.
 */
package com.message;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class MessageDetailForPhotoActivity_ViewBinding implements Unbinder {
    private MessageDetailForPhotoActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View backView;

    public MessageDetailForPhotoActivity_ViewBinding(final MessageDetailForPhotoActivity target, View source) {
        this.target = target;

        target.tv_indicator = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_indicator'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession after one it has
        // passed on, so rapid taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MessageDetailForPhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_indicator = null;
        target.viewPager = null;

        // Removing the listener stops later taps from reaching the activity once the bindings are
        // cleared.
        backView.setOnClickListener(null);
        backView = null;
    }
}
