package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's {@code SpeechEvent}: the synthesiser's audio-buffer event and its bundle key.
 */
public class SpeechEvent {
    public static final int EVENT_TTS_BUFFER = 21001;
    public static final String KEY_EVENT_TTS_BUFFER = "buffer";
}
