/*
 * Started helpers share one locked static list, and a repeated start adds nothing. hear posts to a
 * copy of that list, so a listener that stops its helper mid-report leaves the loop intact.
 */
package lib.voice.core.engine.wakeup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the wake-word engine ({@code WakeUpHelper}): there is no microphone, so a helper that was
 * started hears a wake word only when its host says one through {@link #hear(String)}; it then tells
 * its listener on the main looper. {@link #stop()} stops listening and reports {@code onStop}.
 */
public class WakeUpHelper {

    private static final List<WakeUpHelper> LISTENING = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WakeUpListener listener;

    public WakeUpHelper(Context context, WakeUpListener listener) {
        this.listener = listener;
    }

    /** Starts listening; params name the keyword file ("kws-file"). */
    public void start(Map<String, Object> params) {
        synchronized (LISTENING) {
            if (!LISTENING.contains(this)) {
                LISTENING.add(this);
            }
        }
    }

    public void stop() {
        boolean wasListening;
        synchronized (LISTENING) {
            wasListening = LISTENING.remove(this);
        }
        if (wasListening) {
            handler.post(listener::onStop);
        }
    }

    /**
     * Test hook: says {@code word} to every helper now listening, which report it to their listeners on
     * the main looper. Returns whether any helper was listening.
     */
    public static boolean hear(final String word) {
        List<WakeUpHelper> helpers;
        synchronized (LISTENING) {
            helpers = new ArrayList<>(LISTENING);
        }
        for (final WakeUpHelper helper : helpers) {
            helper.handler.post(() -> helper.listener.onSuccess(word, new WakeUpResult()));
        }
        return !helpers.isEmpty();
    }
}
