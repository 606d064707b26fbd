/*
 * Schedules activity.finish on the main thread after a quiet period; every onActivity or resume
 * call cancels the pending finish and posts it again.
 */
package com.zxing.lib.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a scan, so the camera is not left running.
 * Counting stops while the screen is paused.
 */
public class CaptureLifecycleManager {

    /**
     * 5 x 60 x 1000 = 300,000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public CaptureLifecycleManager(final Activity activity) {
        finishTask = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }

    /**
     * Starts counting again from now.
     */
    public void onActivity() {
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void pause() {
        handler.removeCallbacks(finishTask);
    }

    public void resume() {
        // Restarts the full five minutes, not the time that was left before pause.
        onActivity();
    }

    public void shutdown() {
        // Removing the pending finish also releases the activity that the runnable holds.
        handler.removeCallbacks(finishTask);
    }
}
