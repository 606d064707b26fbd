/*
 * Event that addresses an entry by group id and position and can also carry a full linkage bean or
 * a local list. Each of the three static helpers builds a fresh event, sets group and position,
 * adds at most one payload and posts it on the default EventBus. Subscribers can tell which
 * variant arrived by checking which payload getter returns non-null.
 */
package com.miraro.smarthome.event;

import com.evtaro.miraro.smarthome.bean.LinkageBean;
import com.evtaro.miraro.smarthome.bean.LinkageLocalList;

import org.greenrobot.eventbus.EventBus;

public class LinkageEvent extends BaseEvent {

    /**
     * Both ints default to 0, so an unset group or position reads as 0.
     */
    private int groupId;
    private int position;
    private LinkageBean linkage;
    private LinkageLocalList localList;

    public LinkageBean getLinkage() {
        return linkage;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getPosition() {
        return position;
    }

    public void setLinkage(LinkageBean linkage) {
        this.linkage = linkage;
    }

    public LinkageLocalList getLocalList() {
        return localList;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setLocalList(LinkageLocalList localList) {
        this.localList = localList;
    }

    /**
     * Carries only the address, so getLinkage and getLocalList return null on the received event.
     */
    public static void post(int groupId, int position) {
        LinkageEvent linkageEvent = new LinkageEvent();
        linkageEvent.setGroupId(groupId);
        linkageEvent.setPosition(position);
        EventBus.getDefault().post(linkageEvent);
    }

    /**
     * Leaves localList null, so a subscriber that sees a non-null linkage knows this variant was
     * used.
     */
    public static void postLinkage(int groupId, int position, LinkageBean linkage) {
        LinkageEvent linkageEvent = new LinkageEvent();
        linkageEvent.setGroupId(groupId);
        linkageEvent.setPosition(position);
        linkageEvent.setLinkage(linkage);
        EventBus.getDefault().post(linkageEvent);
    }

    /**
     * Leaves linkage null; a null localList argument makes the event look the same as one sent by
     * post.
     */
    public static void postLocalList(int groupId, int position, LinkageLocalList localList) {
        LinkageEvent linkageEvent = new LinkageEvent();
        linkageEvent.setGroupId(groupId);
        linkageEvent.setPosition(position);
        linkageEvent.setLocalList(localList);
        EventBus.getDefault().post(linkageEvent);
    }
}
