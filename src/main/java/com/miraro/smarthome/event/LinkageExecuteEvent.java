/*
 * Wraps one linkage execute bean in an event and posts it on the default EventBus; subscribers
 * read it back with getExecute.
 */
package com.miraro.smarthome.event;

import com.evtaro.miraro.smarthome.bean.LinkageBean;

import org.greenrobot.eventbus.EventBus;

public class LinkageExecuteEvent extends BaseEvent {

    private LinkageBean.ExecutesBean execute;

    /**
     * Builds a fresh event on each call; a null execute is posted as is.
     */
    public static void post(LinkageBean.ExecutesBean execute) {
        LinkageExecuteEvent linkageExecuteEvent = new LinkageExecuteEvent();
        linkageExecuteEvent.setExecute(execute);
        EventBus.getDefault().post(linkageExecuteEvent);
    }

    public LinkageBean.ExecutesBean getExecute() {
        return execute;
    }

    public void setExecute(LinkageBean.ExecutesBean execute) {
        this.execute = execute;
    }
}
