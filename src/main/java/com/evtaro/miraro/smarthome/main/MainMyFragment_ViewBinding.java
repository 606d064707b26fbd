/*
 * Connects a MainMyFragment to the views under a root view. The constructor fills six view fields
 * by resource id and attaches debounced listeners to seven clickable views, each forwarding the
 * clicked view to the matching fragment handler. The binding keeps its own reference to every
 * clicked view so that unbind can detach the listeners. unbind nulls the fragment's fields and its
 * own references, and a second call throws.
 */
package com.evtaro.miraro.smarthome.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class MainMyFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check there relies on this to reject a repeated call.
     */
    private MainMyFragment target;

    /**
     * These references exist so unbind can clear their listeners. The last five views have no
     * fragment field, so these are their only references.
     */
    private View outButtonView;
    private View checkUpdateView;
    private View homeManagementView;
    private View adviceView;
    private View albumView;
    private View helpView;
    private View aboutView;

    public MainMyFragment_ViewBinding(final MainMyFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming the field if source lacks this id or the view has a different
        // type.
        target.userPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        // One lookup serves both the button field and its click handler, so the description names
        // both of them.
        view = Utils.findRequiredView(source, R.id.btn_out, "field 'btnOut' and method 'onOutClicked'");
        target.btnOut = Utils.castView(view, R.id.btn_out, "field 'btnOut'", Button.class);
        this.outButtonView =view;
        // The debouncing listener ignores a quick second tap until the main thread re-enables
        // clicks, so logout or a screen launch does not run twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOutClicked(view);
            }
        });
        target.textCurrentVersion = Utils.findRequiredViewAsType(source, R.id.text_current_version, "field 'textCurrentVersion'", TextView.class);
        target.fragmentMyTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_title_tv, "field 'fragmentMyTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_check_update, "field 'layoutCheckUpdate' and method 'onCheckUpdateClicked'");
        target.layoutCheckUpdate = Utils.castView(view, R.id.layout_check_update, "field 'layoutCheckUpdate'", RelativeLayout.class);
        this.checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCheckUpdateClicked(view);
            }
        });
        // Bound only for the click; the fragment keeps no field for this row.
        view = Utils.findRequiredView(source, R.id.layout_home_management, "method 'onHomeManagementClicked'");
        this.homeManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHomeManagementClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_advice, "method 'onAdviceClicked'");
        this.adviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAdviceClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_album, "method 'onAlbumClicked'");
        this.albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAlbumClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_help, "method 'onHelpClicked'");
        this.helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHelpClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_about, "method 'onAboutClicked'");
        this.aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAboutClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before any other work, making a repeated
        // unbind fail at the check.
        MainMyFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userPhoto = null;
        target.userName = null;
        target.btnOut = null;
        target.textCurrentVersion = null;
        target.fragmentMyTitleTv = null;
        target.layoutCheckUpdate = null;

        // Removing the listeners stops these views from keeping this binding and the fragment
        // reachable after unbind.
        this.outButtonView.setOnClickListener(null);
        this.outButtonView = null;
        this.checkUpdateView.setOnClickListener(null);
        this.checkUpdateView = null;
        this.homeManagementView.setOnClickListener(null);
        this.homeManagementView = null;
        this.adviceView.setOnClickListener(null);
        this.adviceView = null;
        this.albumView.setOnClickListener(null);
        this.albumView = null;
        this.helpView.setOnClickListener(null);
        this.helpView = null;
        this.aboutView.setOnClickListener(null);
        this.aboutView = null;
    }
}
