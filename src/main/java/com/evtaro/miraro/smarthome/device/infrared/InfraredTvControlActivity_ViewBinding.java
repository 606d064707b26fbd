/*
 * Connects the TV control layout to InfraredTvControlActivity. The constructor looks up the
 * toolbar subtitle and thirteen button views inside source, keeps each button in a field, and
 * gives each button a listener that forwards the clicked view to onViewClicked, which tells the
 * keys apart by view id. unbind undoes this for the same views: it clears the activity's subtitle
 * field, removes each listener and drops each stored view. The constructor runs once the views are
 * inflated, and unbind may be called only once after that.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class InfraredTvControlActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; unbind checks this field for null to detect a
     * second call.
     */
    private InfraredTvControlActivity target;
    
    /**
     * Each button view is kept so that unbind can remove exactly the listeners set in the
     * constructor.
     */
    private View openButton;
    private View upButton;
    private View downButton;
    private View leftButton;
    private View rightButton;
    private View okButton;
    private View homeButton;
    private View menuButton;
    private View backButton;
    private View volumeUpButton;
    private View volumeDownButton;
    private View channelUpButton;
    private View channelDownButton;
    
    @UiThread
    public InfraredTvControlActivity_ViewBinding(InfraredTvControlActivity target, View source) {
        this.target = target;
        
        // findRequiredViewAsType throws if the id is absent from source or if the view is not a
        // TextView; the quoted text names the field in that error.
        target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
        
        View view;
        // One local variable is reused for every lookup. Each required id must exist in the
        // layout, or binding stops with an exception that names onViewClicked.
        view = Utils.findRequiredView(source, R.id.activity_tv_open_iv, "method 'onViewClicked'");
        openButton = view;
        // DebouncingOnClickListener uses one enable flag shared by all such listeners and turns it
        // back on through a post to the view's message queue. A second click on any bound button
        // before that post runs is therefore dropped, so a fast double tap sends one key.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All thirteen listeners call the same method; onViewClicked tells the buttons
                // apart by v.getId().
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_tv_orientation_on_iv, "method 'onViewClicked'");
        upButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_tv_orientation_under_iv, "method 'onViewClicked'");
        downButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_tv_orientation_left_iv, "method 'onViewClicked'");
        leftButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_tv_orientation_right_iv, "method 'onViewClicked'");
        rightButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_tv_orientation_ok_iv, "method 'onViewClicked'");
        okButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_tv_home_btn_iv, "method 'onViewClicked'");
        homeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_tv_menu_btn_iv, "method 'onViewClicked'");
        menuButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_tv_back_btn_iv, "method 'onViewClicked'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_tv_vol_add_iv, "method 'onViewClicked'");
        volumeUpButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_tv_vol_jian_iv, "method 'onViewClicked'");
        volumeDownButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_tv_channel_add_iv, "method 'onViewClicked'");
        channelUpButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last of the thirteen buttons. A button added to the activity's @OnClick list needs a
        // matching lookup, field and unbind step in this class.
        view = Utils.findRequiredView(source, R.id.activity_tv_channel_jian_iv, "method 'onViewClicked'");
        channelDownButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        InfraredTvControlActivity target = this.target;
        // A second unbind throws here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // After unbind the activity's toolbarSubtitle is null, so activity code must not use it
        // from then on.
        target.toolbarSubtitle = null;
        
        // Removing each listener stops the views from calling into the activity after unbind; the
        // steps below can run in any order.
        openButton.setOnClickListener(null);
        openButton = null;
        upButton.setOnClickListener(null);
        upButton = null;
        downButton.setOnClickListener(null);
        downButton = null;
        leftButton.setOnClickListener(null);
        leftButton = null;
        rightButton.setOnClickListener(null);
        rightButton = null;
        okButton.setOnClickListener(null);
        okButton = null;
        homeButton.setOnClickListener(null);
        homeButton = null;
        menuButton.setOnClickListener(null);
        menuButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
        volumeUpButton.setOnClickListener(null);
        volumeUpButton = null;
        volumeDownButton.setOnClickListener(null);
        volumeDownButton = null;
        channelUpButton.setOnClickListener(null);
        channelUpButton = null;
        channelDownButton.setOnClickListener(null);
        channelDownButton = null;
    }
}
