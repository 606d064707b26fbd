/*
 * Connects AddPasswordActivity to its layout. The constructor looks up each required view in
 * source, casts it into the activity's field, and routes clicks through debouncing listeners to
 * the activity's handlers. Each clickable view is also kept here so that unbind can detach its
 * listener. unbind is meant to follow the constructor exactly once; a second call throws
 * IllegalStateException.
 */
package com.evtaro.miraro.smarthome.device.doorlock.fingerpwdmanage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.PrefixedEditText;

public class AddPasswordActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind clears it, and a null value here marks a repeated unbind
     * call.
     */
    private AddPasswordActivity target;

    /**
     * Clickable views are kept only so that unbind can remove their listeners; viewAddPassword has
     * no matching activity field.
     */
    private View viewTimeFrom;
    private View viewTimeTo;
    private View viewDateFrom;
    private View viewDateTo;
    private View viewPassNormal;
    private View viewPassLimit;
    private View viewPassTemp;
    private View viewPassForce;
    private View viewAddPassword;

    /**
     * Every lookup is required, so a layout missing any id fails here with the quoted field or
     * method name in the error, rather than later through a null field.
     */
    public AddPasswordActivity_ViewBinding(final AddPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mEtPwdNote = Utils.findRequiredViewAsType(source, R.id.et_password_note, "field 'mEtPwdNote'", PrefixedEditText.class);
        target.mEtPwdContent = Utils.findRequiredViewAsType(source, R.id.et_password_content, "field 'mEtPwdContent'", PrefixedEditText.class);
        // A view with both a field and a click handler is found once, cast into the field, stored
        // for unbind and then given its listener.
        view = Utils.findRequiredView(source, R.id.tv_valid_time_from, "field 'mTvPwdTimeFrom' and method 'onTimeFromClick'");
        target.mTvPwdTimeFrom = Utils.castView(view, R.id.tv_valid_time_from, "field 'mTvPwdTimeFrom'", TextView.class);
        viewTimeFrom = view;
        // The debouncing wrapper drops taps that follow each other too quickly, so a fast double
        // tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeFromClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_valid_time_to, "field 'mTvPwdTimeTo' and method 'onTimeToClick'");
        target.mTvPwdTimeTo = Utils.castView(view, R.id.tv_valid_time_to, "field 'mTvPwdTimeTo'", TextView.class);
        viewTimeTo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeToClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_valid_date_from, "field 'mTvPwdDateFrom' and method 'onDateFromClick'");
        target.mTvPwdDateFrom = Utils.castView(view, R.id.tv_valid_date_from, "field 'mTvPwdDateFrom'", TextView.class);
        viewDateFrom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDateFromClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_valid_date_to, "field 'mTvPwdDateTo' and method 'onDateToClick'");
        target.mTvPwdDateTo = Utils.castView(view, R.id.tv_valid_date_to, "field 'mTvPwdDateTo'", TextView.class);
        viewDateTo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDateToClick(v);
            }
        });
        // Each radio button's click goes to a handler that sets passwordType and refreshes the
        // type views.
        view = Utils.findRequiredView(source, R.id.rb_password_normal, "field 'rbPasswordNormal' and method 'onPassNormalClick'");
        target.rbPasswordNormal = Utils.castView(view, R.id.rb_password_normal, "field 'rbPasswordNormal'", RadioButton.class);
        viewPassNormal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPassNormalClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_password_limit, "field 'rbPasswordLimit' and method 'onPassLimitClick'");
        target.rbPasswordLimit = Utils.castView(view, R.id.rb_password_limit, "field 'rbPasswordLimit'", RadioButton.class);
        viewPassLimit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPassLimitClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_password_temp, "field 'rbPasswordTemp' and method 'onPassTempClick'");
        target.rbPasswordTemp = Utils.castView(view, R.id.rb_password_temp, "field 'rbPasswordTemp'", RadioButton.class);
        viewPassTemp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPassTempClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_password_force, "field 'rbPasswordForce' and method 'onPassForceClick'");
        target.rbPasswordForce = Utils.castView(view, R.id.rb_password_force, "field 'rbPasswordForce'", RadioButton.class);
        viewPassForce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPassForceClick(v);
            }
        });
        // These two views are only shown or hidden by the activity and get no listener.
        target.tvValidLimit = Utils.findRequiredViewAsType(source, R.id.tv_valid_limit, "field 'tvValidLimit'", TextView.class);
        target.layValidLimit = Utils.findRequiredViewAsType(source, R.id.lay_valid_limit, "field 'layValidLimit'", LinearLayout.class);
        // The add button is bound only for its click; the activity holds no field for it.
        view = Utils.findRequiredView(source, R.id.tv_add_password, "method 'onAddPasswordClick'");
        viewAddPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddPasswordClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddPasswordActivity target = this.target;
        // The target reference also serves as the bound flag, so a second unbind fails with an
        // error instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so that the activity no longer holds the views after unbinding.
        target.homeBack = null;
        target.toolbarTitle = null;
        target.mEtPwdNote = null;
        target.mEtPwdContent = null;
        target.mTvPwdTimeFrom = null;
        target.mTvPwdTimeTo = null;
        target.mTvPwdDateFrom = null;
        target.mTvPwdDateTo = null;
        target.rbPasswordNormal = null;
        target.rbPasswordLimit = null;
        target.rbPasswordTemp = null;
        target.rbPasswordForce = null;
        target.tvValidLimit = null;
        target.layValidLimit = null;

        // Listeners are removed before each view reference is dropped, so no click can reach the
        // activity after unbind.
        viewTimeFrom.setOnClickListener(null);
        viewTimeFrom = null;
        viewTimeTo.setOnClickListener(null);
        viewTimeTo = null;
        viewDateFrom.setOnClickListener(null);
        viewDateFrom = null;
        viewDateTo.setOnClickListener(null);
        viewDateTo = null;
        viewPassNormal.setOnClickListener(null);
        viewPassNormal = null;
        viewPassLimit.setOnClickListener(null);
        viewPassLimit = null;
        viewPassTemp.setOnClickListener(null);
        viewPassTemp = null;
        viewPassForce.setOnClickListener(null);
        viewPassForce = null;
        viewAddPassword.setOnClickListener(null);
        viewAddPassword = null;
    }
}
