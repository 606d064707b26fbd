/*
 * Wraps one linkage condition bean in an event and posts it on the default EventBus; subscribers
 * read it back with getCondition.
 */
package com.miraro.smarthome.event;

import com.evtaro.miraro.smarthome.bean.LinkageBean;

import org.greenrobot.eventbus.EventBus;

public class LinkageConditionEvent extends BaseEvent {

    private LinkageBean.ConditionsBean condition;

    /**
     * A new event is built on each call, and a null condition is stored and posted without any
     * check.
     */
    public static void post(LinkageBean.ConditionsBean condition) {
        LinkageConditionEvent linkageConditionEvent = new LinkageConditionEvent();
        linkageConditionEvent.setCondition(condition);
        EventBus.getDefault().post(linkageConditionEvent);
    }

    public LinkageBean.ConditionsBean getCondition() {
        return condition;
    }

    public void setCondition(LinkageBean.ConditionsBean condition) {
        this.condition = condition;
    }
}
