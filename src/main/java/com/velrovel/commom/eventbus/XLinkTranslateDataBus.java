/*
 * Event posted to the default EventBus in one of two shapes: an id and sign pair, or a single
 * doorValue. Each static post call builds a new instance, so a subscriber tells the shapes apart
 * by which fields are non-null.
 */
package com.velrovel.commom.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Xlink数据透传事件
 */
public class XLinkTranslateDataBus {

    private String doorValue;
    private String id;
    private String sign;

    /**
     * Sets id and sign, leaving doorValue null.
     */
    public static void post(String id, String sign) {
        XLinkTranslateDataBus xLinkTranslateDataBus = new XLinkTranslateDataBus();
        xLinkTranslateDataBus.setId(id);
        xLinkTranslateDataBus.setSign(sign);
        EventBus.getDefault().post(xLinkTranslateDataBus);
    }

    /**
     * Sets only doorValue, leaving id and sign null.
     */
    public static void post(String dataValue) {
        XLinkTranslateDataBus xLinkTranslateDataBus = new XLinkTranslateDataBus();
        xLinkTranslateDataBus.setDoorValue(dataValue);
        EventBus.getDefault().post(xLinkTranslateDataBus);
    }

    public String getDoorValue() {
        return doorValue;
    }

    public String getId() {
        return id;
    }

    public String getSign() {
        return sign;
    }

    public void setDoorValue(String doorValue) {
        this.doorValue = doorValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
