/*
 * Event under BaseEvent that carries one notice string, set on a new instance by the static post
 * helper and broadcast on the default EventBus.
 */
package com.miraro.smarthome.event;

import org.greenrobot.eventbus.EventBus;

public class NoticeEvent extends BaseEvent {
    private String notice;

    /**
     * No check is made on the notice, so null is posted as is.
     */
    public static void post(String notice) {
        NoticeEvent noticeEvent = new NoticeEvent();
        noticeEvent.setNotice(notice);
        EventBus.getDefault().post(noticeEvent);
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
