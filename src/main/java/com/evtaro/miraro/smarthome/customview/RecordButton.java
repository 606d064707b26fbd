/*
 * Press-and-hold button that shows a floating dialog with an animated image while it is held. On
 * touch down it builds and shows a fresh dialog, switches to the pressed background and, if a
 * listener is set, starts the animation and reports onRecordStart. On release or cancel it
 * restores the normal background, dismisses the dialog and, with a listener, stops the animation
 * and reports onRecordStop. setButtonBg should be called before use, since the backgrounds default
 * to resource id 0, which clears the background.
 */
package com.evtaro.miraro.smarthome.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evtaro.miraro.smarthome.R;

/**
 * 按住说话按钮
 */
public class RecordButton extends AppCompatButton {
    /**
     * Its presence decides whether the animation runs and whether start and stop are reported, so
     * the two always come in pairs.
     */
    private OnRecordListener recordListener;
    private LayoutInflater inflater = null;
    private Dialog dialog;
    private View dialogView;
    private int normalBg;
    private int pressedBg;
    private ImageView voiceImage;
    private AnimationDrawable voiceAnimation;

    /**
     * No-op; nothing extra happens when the dialog closes.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface arg0) {
        }
    };

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Each call builds a new dialog and view and replaces the previous references, so
     * dismissDialog always acts on the latest one.
     */
    private void showDialog() {
        dialog = new Dialog(getContext(), R.style.like_toast_dialog_style);
        dialogView = inflater.inflate(R.layout.view_record_layout, null);
        voiceImage = (ImageView) dialogView
                .findViewById(R.id.voices_moives);
        // The image's background in view_record_layout must be an AnimationDrawable, or this cast
        // throws.
        voiceAnimation = (AnimationDrawable) voiceImage.getBackground();
        dialog.setContentView(dialogView);
        dialog.setOnDismissListener(dismissListener);
        // A failing show is only logged; the references stay set, so the later dismiss still runs.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Actions other than the four handled below, such as extra pointers, fall through and are
        // ignored.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 当按下的时候
                float downY = event.getY();

                showDialog();
                if (recordListener != null) {
                    voiceAnimation
                            .start();
                    recordListener.onRecordStart();
                }
                setBackgroundResource(pressedBg);
                // 当手指按住按钮拖动的时候
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            // 当手指松开的时候
            case MotionEvent.ACTION_UP:
                dismissDialog();
                setBackgroundResource(normalBg);
                break;
            // 当事件取消的时候
            case MotionEvent.ACTION_CANCEL:
                setBackgroundResource(normalBg);
                dismissDialog();
                break;
        }
        // Consuming every event without calling super means ordinary click handling on this button
        // never fires.
        return true;
    }

    /**
     * Stores the drawable resource ids applied on press and on release.
     */
    public void setButtonBg(boolean on, int normalBg, int pressedBg) {

        this.normalBg = normalBg;
        this.pressedBg = pressedBg;
    }

    public void setOnrecordListener(OnRecordListener listener) {
        this.recordListener = listener;
    }

    public interface OnRecordListener {
        public void onRecordStart();

        public void onRecordStop();
    }

    /**
     * Relies on showDialog having run for the preceding ACTION_DOWN, since dialog and
     * voiceAnimation are set there.
     */
    private void dismissDialog() {
        dialog.dismiss();
        if (recordListener != null) {
            voiceAnimation.stop();
            recordListener
                    .onRecordStop();
        }
    }
}
