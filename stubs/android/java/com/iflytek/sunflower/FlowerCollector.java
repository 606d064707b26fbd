package com.iflytek.sunflower;

import android.content.Context;

/**
 * Stand-in for iFlytek's usage statistics {@code FlowerCollector}: events are not collected here.
 */
public class FlowerCollector {

    public static void onEvent(Context context, String eventId) {
    }
}
