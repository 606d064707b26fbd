/*
 * Each play cancels any pending one. With times 3 at 500 ms the play ends after 1500 ms, and times
 * 0 still waits one interval.
 */
package voice.encoder;

import android.os.Handler;
import android.os.Looper;

import Studio.Core.XLinkService.sim.GatewayAddHandlers;

/**
 * Stand-in for the sound-wave provisioning SDK's {@code VoicePlayer}, which plays encoded Wi-Fi
 * settings as tones for a device to hear. No sound is made here: {@link #play} reports the start at once
 * and the end after the play's length ({@code times} rounds of {@code intervalMs}), on the main looper;
 * {@link #stop()} ends it without reporting. A device waiting for its Wi-Fi hears a whole play (the XCloud
 * stand-in's GatewayAddHandlers).
 */
public class VoicePlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VoicePlayerListener listener;

    public void setListener(VoicePlayerListener listener) {
        this.listener = listener;
    }

    /** The tone frequencies in Hz; no tones are made here. */
    public void setFreqs(int[] freqs) {
    }

    public void play(String text, int times, int intervalMs) {
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            if (listener != null) listener.onPlayStart(this);
        });
        handler.postDelayed(() -> {
            GatewayAddHandlers.wifiSettingsSent(text);
            if (listener != null) listener.onPlayEnd(this);
        }, (long) Math.max(1, times) * intervalMs);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
