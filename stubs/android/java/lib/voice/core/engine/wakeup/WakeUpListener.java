/*
 * By WakeUpHelper, only onSuccess and onStop are called.
 */
package lib.voice.core.engine.wakeup;

/**
 * Stand-in for the wake-word engine's listener: told when the wake word was heard, of errors
 * (1 recorder fault, 2 no record permission, 3 recorder unavailable, 4 recording interrupted), of audio,
 * and when listening stopped.
 */
public interface WakeUpListener {
    void onSuccess(String word, WakeUpResult result);

    void onError(int errorCode, String errorMessage, WakeUpResult result);

    void onAsrAudio(byte[] data, int offset, int length);

    void onStop();
}
