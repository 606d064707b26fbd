/*
 * Wraps one scene device bean in an event and posts it on the default EventBus; subscribers read
 * it back with getDevice.
 */
package com.miraro.smarthome.event;

import com.evtaro.miraro.smarthome.bean.AddSceneModeBean;

import org.greenrobot.eventbus.EventBus;

public class SceneDeviceEvent extends BaseEvent {

    private AddSceneModeBean.DevicesBean device;

    /**
     * A fresh event is built on each call, so subscribers never share an instance across posts; a
     * null device is posted as is.
     */
    public static void post(AddSceneModeBean.DevicesBean device) {
        SceneDeviceEvent event = new SceneDeviceEvent();
        event.setDevice(device);
        EventBus.getDefault().post(event);
    }

    public AddSceneModeBean.DevicesBean getDevice() {
        return device;
    }

    public void setDevice(AddSceneModeBean.DevicesBean device) {
        this.device = device;
    }
}
