/*
 * Connects the gateway-sharing list screen's view fields to a laid-out view tree and later
 * disconnects them. The constructor looks up each required view by id, casts it to the field's
 * type and stores it straight into the activity's package-visible fields. The subtitle view also
 * gets a debounced click listener that forwards the tapped view to the activity's onViewClicked.
 * unbind reverses this and can succeed only once, because it clears the activity reference that it
 * checks first.
 */
package com.evtaro.miraro.smarthome.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ShareGateWayListActivity_ViewBinding implements Unbinder {
    private ShareGateWayListActivity activity;
    /**
     * Kept only so that unbind can detach the click listener, because the activity's own
     * toolbarSubTitle field is cleared separately.
     */
    private View toolbarSubTitleView;

    public ShareGateWayListActivity_ViewBinding(final ShareGateWayListActivity activity, View source) {
        this.activity = activity;
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        activity.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
        activity.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // One lookup serves both the field and the click handler, so the description names both
        // for the error raised when the id is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubTitle' and method 'onViewClicked'");
        // castView checks the found view against TextView, so a layout that uses another widget
        // type under this id fails here at bind time rather than later.
        activity.toolbarSubTitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubTitle'", TextView.class);
        toolbarSubTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    public void unbind() {
        ShareGateWayListActivity activity = this.activity;
        if (activity == null) {
            // A second unbind, or an unbind after a failed clear, lands here because the activity
            // reference was nulled on the first successful call.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.recyclerView = null;
            activity.homeBack = null;
            activity.toolbarTitle = null;
            activity.toolbarSubTitle = null;
            activity.toolbar = null;
            activity.swipeRefreshLayout = null;
            // Removing the listener drops the anonymous listener's captured reference to the
            // activity, so the view no longer keeps the activity reachable.
            this.toolbarSubTitleView.setOnClickListener((View.OnClickListener) null);
            this.toolbarSubTitleView = null;
        }
    }
}
