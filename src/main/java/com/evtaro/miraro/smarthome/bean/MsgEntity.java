/*
 * Immutable conversation line: both fields are set once in the constructor and can only be read
 * back, so a changed line needs a new object.
 */
package com.evtaro.miraro.smarthome.bean;

/**
 * One line of the voice conversation: type 1 is what the user said, type 2 the answer.
 */
public class MsgEntity {
    private int type;
    private String content;

    public MsgEntity(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
