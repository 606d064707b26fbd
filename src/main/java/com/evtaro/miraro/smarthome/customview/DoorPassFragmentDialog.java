/*
 * Shows an untitled dialog with a password entry field and hands the finished entry to a listener.
 * onCreateView inflates and binds the layout, styles the field, and schedules a delayed message on
 * a handler that later focuses the field. When the field reports that entry is finished, the text
 * goes to the listener, the field is cleared and the dialog closes. onDestroyView drops pending
 * messages before unbinding, so the handler does not touch the field after its binding is cleared.
 * The delete and sure buttons only dismiss.
 */
package com.evtaro.miraro.smarthome.customview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.utils.ScreenUtils;

import java.lang.ref.WeakReference;

public class DoorPassFragmentDialog extends DialogFragment {

    @BindView(R.id.pass_dialog_pay)
    PayPwdEditText payPwdEditText;
    Unbinder unbinder;
    private DialogHandler dialogHandler;
    private OnPasswordEnteredListener listener;

    public static DoorPassFragmentDialog newInstance() {
        return new DoorPassFragmentDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(
                R.layout.dialog_door_pass, container, false);
        unbinder = ButterKnife.bind(this, view);
        payPwdEditText.initStyle(0, 6, 10, R.color.white, R.color.color999999, 20);
        payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String all_psw) {
                // The listener may be null; in that case the field is still cleared and the dialog
                // dismissed, but nothing is reported.
                if (listener != null) {
                    listener.onPasswordEntered(all_psw);
                }
                payPwdEditText.clearText();
                dismiss();
            }
        });
        // Give the dialog a moment to show before focusing the password field
        dialogHandler = new DialogHandler(this);
        dialogHandler.sendEmptyMessageDelayed(0, 300);
        return view;
    }

    @OnClick(R.id.pass_dialog_delete)
    public void onDeleteClicked(View view) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending focus message before unbinding; a message handled after unbind would
        // dereference payPwdEditText after it has been set to null.
        dialogHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Window window = getDialog().getWindow();
            if (window != null) {
                // Example: on a 1080×1920 screen the window becomes 1000 wide and 1920/3+50 = 690
                // tall.
                window.setLayout(ScreenUtils.getScreenWidth(getContext()) - 80, ScreenUtils
                        .getScreenHeight(getContext()) / 3 + 50);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.pass_dialog_sure)
    public void onSureClicked(View view) {
        dismiss();
    }

    public void setListener(OnPasswordEnteredListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordEnteredListener {
        void onPasswordEntered(String password);
    }

    /**
     * Holds the dialog only weakly so a queued message does not keep a dismissed dialog reachable;
     * if the dialog has been collected, the message does nothing.
     */
    private static class DialogHandler extends Handler {
        WeakReference<DoorPassFragmentDialog> dialogRef;

        DialogHandler(DoorPassFragmentDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            DoorPassFragmentDialog dialog = dialogRef.get();
            if (dialog != null) {
                dialog.payPwdEditText.setFocus();
            }
        }
    }
}
