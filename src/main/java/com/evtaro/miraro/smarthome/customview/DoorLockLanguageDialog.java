/*
 * Shows a bottom dialog with zh, en and cancel buttons. They report 257, 258 and 259 to the
 * LanguageSelectListener and then dismiss the dialog. onStart anchors the window to the bottom
 * edge at full width, with the BottomDialogAnimation style and a transparent background. The
 * listener is held only in a field and is not saved, so a recreated dialog has no listener until
 * setListener is called again.
 */
package com.evtaro.miraro.smarthome.customview;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtaro.miraro.smarthome.R;

/**
 * 门锁语言选择框
 */
public class DoorLockLanguageDialog extends DialogFragment {

    private LanguageSelectListener listener;
    public interface LanguageSelectListener {
        void onLanguageSelected(int language);
    }

    public static DoorLockLanguageDialog newInstance() {
        return new DoorLockLanguageDialog();
    }

    public void setListener(LanguageSelectListener listener) {
        this.listener = listener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.door_language_dialog_bottom_fragment,container,false);
        // Wires the three button clicks through DoorLockLanguageDialog_ViewBinding.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can return null, in which case the NullPointerException is only logged and
        // the window keeps its default layout.
        try {
            Window window = getDialog().getWindow();
            if (window != null) {
                // The window's own params object is changed and written back with setAttributes so
                // the changes take effect.
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.windowAnimations = R.style.BottomDialogAnimation;
                window.setAttributes(params);

                // A transparent window background removes the default dialog frame behind the
                // inflated layout.
                int color = ContextCompat.getColor(getActivity(), android.R.color.transparent);
                window.setBackgroundDrawable(new ColorDrawable(color));
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.btn_zh)
    void onZhClick(View v) {
        if(listener != null) {
            // 257, 258 and 259 are the only values this dialog sends. Each click reports one value
            // and then dismisses, even when no listener is set.
            listener.onLanguageSelected(257);
        }
        dismiss();
    }

    @OnClick(R.id.btn_en)
    void onEnClick(View v) {
        if(listener != null) {
            listener.onLanguageSelected(258);
        }
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick(View v) {
        if(listener != null) {
            // Cancel also reaches the listener, with 259, so the listener runs for every button.
            listener.onLanguageSelected(259);
        }
        dismiss();
    }
}
