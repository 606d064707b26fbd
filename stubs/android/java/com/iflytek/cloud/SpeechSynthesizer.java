package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for iFlytek's {@code SpeechSynthesizer}: plays no sound. {@link #startSpeaking} records the
 * text (read back by {@link #getLastSpokenText()}) and reports, on the main looper, the begin of
 * speaking and its completion; a new text or {@link #stopSpeaking()} cuts off the one before.
 */
public class SpeechSynthesizer {

    private static volatile String lastSpokenText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int session;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return synthesizer;
    }

    /** Test hook: the text last given to speak, or null. */
    public static String getLastSpokenText() {
        return lastSpokenText;
    }

    /**
     * All settings are ignored here, whereas iFlytek's synthesizer applies them, such as the voice
     * and the speed.
     */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        lastSpokenText = text;
        final int id = ++session;
        // No progress callbacks ever come, whereas iFlytek's synthesizer also calls
        // onBufferProgress and onSpeakProgress while it buffers and plays.
        handler.post(() -> {
            if (id == session) listener.onSpeakBegin();
        });
        handler.post(() -> {
            if (id == session) listener.onCompleted(null);
        });
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        session++;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
