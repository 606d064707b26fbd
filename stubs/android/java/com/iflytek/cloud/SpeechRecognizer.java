package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek's dictation {@code SpeechRecognizer}. There is no microphone or cloud engine:
 * what the user "says" in a session is the text last given to {@link #setNextUtterance(String)}.
 * {@link #startListening} then reports, on the main looper, the begin of speech, the end of speech and
 * the result in two pieces: {@code sn} 1 holds the text, {@code sn} 2 (the last) the closing
 * punctuation "。" (empty when {@link SpeechConstant#ASR_PTT} is "0"). With no utterance given, the
 * session ends with error {@link ErrorCode#MSP_ERROR_NO_DATA} after the begin of speech.
 */
public class SpeechRecognizer {

    private static volatile String nextUtterance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    /**
     * Always returns a recognizer and reports success, whereas iFlytek's createRecognizer returns
     * null until SpeechUtility.createUtility has run.
     */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return recognizer;
    }

    /** Test hook: the text heard by the next {@link #startListening} (used once). */
    public static void setNextUtterance(String text) {
        nextUtterance = text;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        final String text = nextUtterance;
        nextUtterance = null;
        handler.post(listener::onBeginOfSpeech);
        if (text == null) {
            handler.post(() -> listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "no speech heard")));
            return ErrorCode.SUCCESS;
        }
        String punctuation = "0".equals(parameters.get(SpeechConstant.ASR_PTT)) ? "" : "。";
        final RecognizerResult first = new RecognizerResult(piece(1, false, text));
        final RecognizerResult last = new RecognizerResult(piece(2, true, punctuation));
        handler.post(listener::onEndOfSpeech);
        handler.post(() -> listener.onResult(first, false));
        handler.post(() -> listener.onResult(last, true));
        return ErrorCode.SUCCESS;
    }

    /** Ends the recording; the pieces of the session still arrive. */
    public void stopListening() {
    }

    /** Ends the session; its pieces that have not arrived yet are dropped. */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private static String piece(int sn, boolean last, String words) {
        try {
            JSONObject word = new JSONObject().put("w", words);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", sn).put("ls", last).put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
