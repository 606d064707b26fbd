/*
 * Wraps an alarm message bean in a new AlarmEvent and broadcasts it on the default EventBus. The
 * bean is passed to onAlarm before posting, and the event declares no fields of its own.
 */
package com.miraro.smarthome.event;

import com.evtaro.miraro.smarthome.bean.AlarmMessageBean;

import org.greenrobot.eventbus.EventBus;

public class AlarmEvent extends BaseEvent {


    public static void post(AlarmMessageBean alarmMessageBean) {
        AlarmEvent alarmEvent = new AlarmEvent();
        alarmEvent.onAlarm(alarmMessageBean);
        EventBus.getDefault().post(alarmEvent);
    }

    public void onAlarm(AlarmMessageBean alarmMessageBean){
    }
}
