package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's {@code RecognizerResult}: one piece of a dictation result, as JSON
 * ({@code sn} the piece number, {@code ls} true on the last piece, {@code ws[].cw[].w} the words).
 */
public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
