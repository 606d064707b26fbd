/*
 * Shows a seconds countdown as text such as "5s", updated once a second by an Android
 * CountDownTimer. When the time runs out it calls the optional FinishCallback. The timer is
 * cancelled when the view leaves its window, so ticks stop reaching a detached view.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CountDownUtilTextView extends AppCompatTextView {

    /**
     * Timer from the latest startCountDown call; it stays null until the first start.
     */
    private CountDownTimer timer;

    private FinishCallback callback;

    public CountDownUtilTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    public void setTimeCallBack(FinishCallback callback) {
        this.callback = callback;
    }

    public void startCountDown(int countDownTime) {
        setText(countDownTime + "s");

        // Seconds become milliseconds with int arithmetic, so 5 gives a 5000 ms timer that ticks
        // every 1000 ms.
        this.timer = new CountDownTimer(countDownTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4300 ms remaining shows "4s".
                CountDownUtilTextView.this.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onCountDownFinished();
                }
            }
        };
        timer.start();

    }



    public interface FinishCallback{
        void onCountDownFinished();
    }
}
