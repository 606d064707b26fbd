/*
 * Carries one text string under BaseEvent. Three static builders pass their arguments to setText
 * or resetText on a new instance and then post it on the default EventBus.
 */
package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

public class TextEvent extends BaseEvent {

    private String text;

    public static void postText(String str) {
        TextEvent textEvent = new TextEvent();
        textEvent.resetText(str);
        EventBus.getDefault().post(textEvent);
    }

    /**
     * Stores the string through setText, so getText on the received event returns it.
     */
    public static void postValue(String str) {
        TextEvent textEvent = new TextEvent();
        textEvent.setText(str);
        EventBus.getDefault().post(textEvent);
    }

    /**
     * Only value reaches the text field, through setText; key goes to resetText.
     */
    public static void postPair(String key, String value) {
        TextEvent textEvent = new TextEvent();
        textEvent.resetText(key);
        textEvent.setText(value);
        EventBus.getDefault().post(textEvent);
    }


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void resetText(String str) {
    }
}
