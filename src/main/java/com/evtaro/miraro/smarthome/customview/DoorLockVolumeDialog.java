/*
 * Shows a bottom dialog with high, low, mute and cancel buttons. They report 257, 258, 259 and 260
 * to the VolumeSelectListener and then dismiss the dialog. onStart places the window at the bottom
 * at full width, with BottomDialogAnimation and a transparent background. The listener is kept
 * only in a field, so it is lost when the fragment is recreated.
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
 * 门锁语音大小选择框
 */
public class DoorLockVolumeDialog extends DialogFragment {

    /**
     * Null until setListener is called; clicks still dismiss the dialog without a listener.
     */
    private VolumeSelectListener listener;
    public interface VolumeSelectListener {
        void onVolumeSelected(int volume);
    }

    public static DoorLockVolumeDialog newInstance() {
        return new DoorLockVolumeDialog();
    }

    public void setListener(VolumeSelectListener listener) {
        this.listener = listener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.door_volume_dialog_bottom_fragment,container,false);
        // The click handlers are package-private, as ButterKnife requires for @OnClick methods,
        // which it cannot reach when private.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            //window可能为空，需要捕获一下异常
            Window window = getDialog().getWindow();
            if (window != null) {
                // The window's params object is changed and then written back with setAttributes
                // so gravity, width and animation take effect.
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.windowAnimations = R.style.BottomDialogAnimation;
                window.setAttributes(params);

                // A transparent background removes the default dialog frame behind the inflated
                // layout.
                int color = ContextCompat.getColor(getActivity(), android.R.color.transparent);
                window.setBackgroundDrawable(new ColorDrawable(color));
            }
        }catch (NullPointerException e){
            // Logged only; the window then keeps its default layout.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.btn_high)
    void onHighClick(View v) {
        if(listener != null) {
            // 257 to 260 are the only values this dialog reports. Each click reports exactly one
            // value and then dismisses.
            listener.onVolumeSelected(257);
        }
        dismiss();
    }

    @OnClick(R.id.btn_low)
    void onLowClick(View v) {
        if(listener != null) {
            listener.onVolumeSelected(258);
        }
        dismiss();
    }

    @OnClick(R.id.btn_mute)
    void onMuteClick(View v) {
        if(listener != null) {
            listener.onVolumeSelected(259);
        }
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick(View v) {
        if(listener != null) {
            // Cancel also reaches the listener, with 260, so the listener runs for every button.
            listener.onVolumeSelected(260);
        }
        dismiss();
    }
}
