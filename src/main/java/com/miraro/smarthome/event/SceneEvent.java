/*
 * Event that addresses an entry by group id and position and can also carry a scene bean or a
 * local list. Each of the three static helpers builds a fresh event, sets group and position, adds
 * at most one payload and posts it on the default EventBus. Subscribers can tell the variant by
 * which payload getter returns non-null.
 */
package com.miraro.smarthome.event;

import com.evtaro.miraro.smarthome.bean.AddSceneModeBean;
import com.evtaro.miraro.smarthome.bean.ScentLocalList;

import org.greenrobot.eventbus.EventBus;

public class SceneEvent extends BaseEvent {

    /**
     * Both ints default to 0 when not set.
     */
    private int groupId;
    private int position;
    private AddSceneModeBean scene;
    private ScentLocalList localList;

    public void setLocalList(ScentLocalList localList) {
        this.localList = localList;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getPosition() {
        return position;
    }

    public ScentLocalList getLocalList() {
        return localList;
    }

    public AddSceneModeBean getScene() {
        return scene;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScene(AddSceneModeBean scene) {
        this.scene = scene;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Sends only the address, so getScene and getLocalList return null on the received event.
     */
    public static void post(int groupId, int position) {
        SceneEvent sceneEvent = new SceneEvent();
        sceneEvent.setGroupId(groupId);
        sceneEvent.setPosition(position);
        EventBus.getDefault().post(sceneEvent);
    }

    /**
     * Leaves localList null, so a non-null scene marks this variant.
     */
    public static void postScene(int groupId, int position, AddSceneModeBean scene) {
        SceneEvent sceneEvent = new SceneEvent();
        sceneEvent.setGroupId(groupId);
        sceneEvent.setPosition(position);
        sceneEvent.setScene(scene);
        EventBus.getDefault().post(sceneEvent);
    }

    /**
     * Leaves scene null; passing a null localList makes the event look the same as one sent by
     * post.
     */
    public static void postLocalList(int groupId, int position, ScentLocalList localList) {
        SceneEvent sceneEvent = new SceneEvent();
        sceneEvent.setGroupId(groupId);
        sceneEvent.setPosition(position);
        sceneEvent.setLocalList(localList);
        EventBus.getDefault().post(sceneEvent);
    }

}
