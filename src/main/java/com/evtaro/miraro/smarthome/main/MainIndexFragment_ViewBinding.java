/*
 * Connects a MainIndexFragment to the views under a root view. The constructor looks up the list,
 * the swipe-refresh layout and five clickable views by resource id, writes them into the
 * fragment's fields and attaches debounced click listeners that forward to the fragment's handler
 * methods. It keeps its own reference to each clicked view so that unbind can detach the listeners
 * later. unbind clears the fragment's fields, and calling it a second time throws.
 */
package com.evtaro.miraro.smarthome.main;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.DragFloatActionButton;

public class MainIndexFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the "already cleared" marker.
     */
    private MainIndexFragment target;

    /**
     * These views are held only so that unbind can remove their listeners.
     */
    private View clNoDeviceView;
    private View toolbarTitleView;
    private View floatButtonView;
    private View toolbarAddView;
    private View toolbarMessageView;

    public MainIndexFragment_ViewBinding(final MainIndexFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error thrown when source lacks this id or
        // the view has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // One lookup serves both the field and the click handler, so the description names both of
        // them.
        view = Utils.findRequiredView(source, R.id.cl_nodevice, "field 'clNoDevice' and method 'onNodeviceClicked'");
        target.clNoDevice = Utils.castView(view, R.id.cl_nodevice, "field 'clNoDevice'", ConstraintLayout.class);
        clNoDeviceView = view;
        // Debouncing ignores a rapid second tap until the main thread re-enables clicks, so a
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNodeviceClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle' and method 'onViewClicked'");
        target.toolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        toolbarTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_index_float_bt, "field 'fragmentIndexFloatBt' and method 'onViewFloatClicked'");
        target.fragmentIndexFloatBt = Utils.castView(view, R.id.fragment_index_float_bt, "field 'fragmentIndexFloatBt'", DragFloatActionButton.class);
        floatButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewFloatClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_add, "field 'toolbarAdd' and method 'onAddClicked'");
        target.toolbarAdd = Utils.castView(view, R.id.toolbar_add, "field 'toolbarAdd'", TextView.class);
        toolbarAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAddClicked();
            }
        });
        // The message button is bound only for its click, and no fragment field receives it, so
        // this binding holds the only reference.
        view = Utils.findRequiredView(source, R.id.toolbar_message, "method 'onMessClicked'");
        toolbarMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMessClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before any other work, which makes a
        // repeated unbind fail at the check.
        MainIndexFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.swipeRefreshLayout = null;
        target.clNoDevice = null;
        target.toolbarTitle = null;
        target.fragmentIndexFloatBt = null;
        target.toolbarAdd = null;
        // Detaching the listeners stops these views from keeping this binding and the fragment
        // reachable.
        clNoDeviceView.setOnClickListener(null);
        this.clNoDeviceView = null;
        toolbarTitleView.setOnClickListener(null);
        this.toolbarTitleView = null;
        floatButtonView.setOnClickListener(null);
        this.floatButtonView = null;
        toolbarAddView.setOnClickListener(null);
        this.toolbarAddView = null;
        toolbarMessageView.setOnClickListener(null);
        this.toolbarMessageView = null;
    }
}
