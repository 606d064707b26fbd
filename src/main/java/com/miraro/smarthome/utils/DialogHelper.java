/*
 * Builds the dialogs used while adding devices, without showing them: an AlertDialog saying the
 * add timed out, and LoadingDialog2 instances with optional text. Callers must call show
 * themselves and keep the returned dialog so they can dismiss it. The alternative method names
 * return the same dialogs.
 */
package com.miraro.smarthome.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.GatewayBean;
import com.evtaro.miraro.smarthome.customview.LoadingDialog2;

/**
 * The dialogs the add-device screens open: a tip that adding a device timed out (plain
 * AlertDialog, text add_device_timeout_tips, one OK button that closes it), and the
 * non-cancelable loading dialogs (LoadingDialog2) of the gateway presenter.
 */
public class DialogHelper {

    /** The add-device timeout tip. */
    public static AlertDialog createTimeoutDialog(Context context) {
        // A null listener still closes the dialog when the button is tapped, because AlertDialog
        // dismisses after any button click.
        return new AlertDialog.Builder(context)
                .setMessage(R.string.add_device_timeout_tips)
                .setPositiveButton(R.string.global_ok, null)
                .create();
    }

    /** The same timeout tip (the countdown screens of the other device kinds call this name). */
    public static AlertDialog create(Context context) {
        return createTimeoutDialog(context);
    }

    /** The same timeout tip. */
    public static AlertDialog createDialog(Context context) {
        return createTimeoutDialog(context);
    }

    public static LoadingDialog2 createLoadingDialog(Activity activity) {
        // No text is set, so LoadingDialog2's default content stays.
        return new LoadingDialog2(activity);
    }

    public static LoadingDialog2 createLoadingDialog(Activity activity, String text) {
        LoadingDialog2 dialog = new LoadingDialog2(activity);
        dialog.setText(text);
        return dialog;
    }

    public static LoadingDialog2 createProgressDialog(Activity activity, String text) {
        return createLoadingDialog(activity, text);
    }

    /** A loading dialog titled with the gateway's name; isRyGateway does not change it. */
    public static LoadingDialog2 createGatewayDialog(Activity activity, GatewayBean gateway, boolean isRyGateway) {
        // Only the gateway's name is used; a null gateway throws NullPointerException here.
        return createLoadingDialog(activity, gateway.getDeviceName());
    }
}
