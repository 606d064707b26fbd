package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for iFlytek's {@code SpeechUtility}: the SDK's start with the app's id; nothing to set up
 * here.
 */
public class SpeechUtility {

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
