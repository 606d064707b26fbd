/*
 * Gives the feedback for a read code: one short beep from a tone generator on the music stream,
 * made on first use, and a short vibration when the system returns a vibrator; close releases the
 * generator.
 */
package com.zxing.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Beep and short vibration when the scan screen has read a code.
 */
public class InactivityTimer {

    private static final int BEEP_MS = 150;
    private static final long VIBRATE_MS = 200L;

    private final Activity activity;
    private ToneGenerator toneGenerator;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    public synchronized void playBeepAndVibrate() {
        // Also runs again after close, so a scan after close still beeps, through a new generator.
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_MS);
        }
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
