/*
 * Shows a tip dialog with no title bar whose only action, the done button, closes it. Views are
 * bound to the fragment when its view is created and unbound when that view is destroyed, so the
 * click handler is wired only while a view exists.
 */
package com.evtaro.miraro.smarthome.customview;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evtaro.miraro.smarthome.R;

/**
 * @Note:AP配网提示Dialog
 */

public class APTipsFragmentDialog extends DialogFragment {

    private Unbinder unbinder;

    public APTipsFragmentDialog() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so the fragment carries no argument bundle.
     */
    public static APTipsFragmentDialog newInstance() {
        APTipsFragmentDialog fragment = new APTipsFragmentDialog();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Removing the title bar has to happen before the dialog gets its content, which is why it
        // is done here and not in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_ap_tips, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each created view has its own binding, and that binding may be cleared only once.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick(R.id.btn_done)
    public void onViewClicked(View view) {
        dismiss();
    }
}
