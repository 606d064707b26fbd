/*
 * Walks the ws array and appends the w of the first cw entry of each slot, so
 * {"ws":[{"cw":[{"w":"turn"}]},{"cw":[{"w":" on"}]}]} gives "turn on".
 */
package com.miraro.smarthome.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text out of one dictation result of the speech recogniser: the first candidate word
 * ({@code ws[].cw[0].w}) of each word slot, joined. Text that is not such JSON gives "".
 */
public class VoiceResultParser {

    public static String parse(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            // A missing key, an empty cw array or null input throws, which discards the words
            // already appended and gives "".
            return "";
        }
        return text.toString();
    }

    /**
     * Gives exactly what parse gives.
     */
    public static String parseResult(String json) {
        return parse(json);
    }
}
