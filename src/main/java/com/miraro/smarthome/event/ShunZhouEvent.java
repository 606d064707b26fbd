/*
 * Multipurpose payload whose few fields are reused under several names, so different accessors can
 * read and write the same storage: setResult and getCode both touch index, and setId, getDeviceUid
 * and getDeviceId all use name. Four constructors cover common shapes: a type with a period; a
 * type with uid and index; that plus name and extra; or a type with uid, name and scenes. Unset
 * ints read as 0 and unset references as null. Nothing here posts the event, so callers build and
 * send it themselves.
 */
package com.miraro.smarthome.event;

import com.evtaro.miraro.smarthome.bean.SensorPeriodBean;
import com.evtaro.miraro.smarthome.bean.ShunZhou101Bean;
import com.evtaro.miraro.smarthome.bean.ShunZhou105Bean;
import com.evtaro.miraro.smarthome.bean.ShunZhou107Bean;

import java.io.Serializable;
import java.util.List;

public class ShunZhouEvent {

    private int type;
    private int status;
    private int state;
    private int index;
    private int value;
    /**
     * No constructor takes count; it is set only through setCount.
     */
    private int count;

    /**
     * mode is written and read only through setMode and getMode, and no constructor or alias
     * touches it.
     */
    private int mode;
    /**
     * extra has no setter; only the five-argument constructor sets it, and it is read through
     * getExtra or getBindId.
     */
    private String extra;
    private String uid;
    private String name;
    private SensorPeriodBean period;
    private List<SceneBean> scenes;
    private List<ShunZhou101Bean.DevicesBean> devices101;
    private List<ShunZhou107Bean.DevicesBean> devices107;
    private ShunZhou105Bean.ParaBean para;
    private int ep;
    private int did;
    private int on;

    /**
     * Leaves every field at its default, since none has an initializer, so callers fill it through
     * setters.
     */
    public ShunZhouEvent() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getMode() {
        return mode;
    }

    public int getCount() {
        return count;
    }

    public String getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public int getState() {
        return state;
    }

    public ShunZhou105Bean.ParaBean getPara() {
        return para;
    }

    public int getIndex() {
        return index;
    }

    public List<SceneBean> getScenes() {
        return scenes;
    }

    public SensorPeriodBean getPeriod() {
        return period;
    }

    /**
     * Sets only type and period; getData and getPeriod both return this same period reference.
     */
    public ShunZhouEvent(int type, SensorPeriodBean period) {
        this.type = type;
        this.period = period;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public List<ShunZhou107Bean.DevicesBean> getDevices107() {
        return devices107;
    }

    public List<ShunZhou101Bean.DevicesBean> getDevices101() {
        return devices101;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getExtra() {
        return extra;
    }

    public int getStatus() {
        return status;
    }

    public void setPara(ShunZhou105Bean.ParaBean para) {
        this.para = para;
    }

    public void setDevices101(List<ShunZhou101Bean.DevicesBean> devices101) {
        this.devices101 = devices101;
    }

    /**
     * Sets type, uid and index; later calls to setMethod, setGatewayUid or setResult overwrite
     * these same three fields. For example, building with (3, "g", 5) and then calling
     * setResult(0) makes getIndex return 0.
     */
    public ShunZhouEvent(int type, String uid, int index) {
        this.type = type;
        this.uid = uid;
        this.index = index;
    }

    public void setDevices107(List<ShunZhou107Bean.DevicesBean> devices107) {
        this.devices107 = devices107;
    }

    /**
     * Adds name and extra to the three-field shape, so getDeviceId returns the name passed here
     * and getBindId returns the extra.
     */
    public ShunZhouEvent(int type, String uid, int index, String name, String extra) {
        this.type = type;
        this.uid = uid;
        this.index = index;
        this.name = name;
        this.extra = extra;
    }

    /**
     * No index is set here, so getIndex, getResult and getCode all return 0 for events built this
     * way.
     */
    public ShunZhouEvent(int type, String uid, String name, List<SceneBean> scenes) {
        this.type = type;
        this.uid = uid;
        this.name = name;
        this.scenes = scenes;
    }

    /*
     * Names the service and the screens use. method is type, the gateway uid is uid, result (also
     * read as code) is index, the device id is name, control is state, ol is status, the bind id
     * is extra, the 101 list is devices101 and the 107 list is devices107.
     */

    public int getMethod() {
        return type;
    }

    public void setMethod(int method) {
        this.type = method;
    }

    public String getGatewayUid() {
        return uid;
    }

    public void setGatewayUid(String gatewayUid) {
        this.uid = gatewayUid;
    }

    /**
     * getResult and getCode are interchangeable; for example, setIndex(7) makes both return 7.
     */
    public int getResult() {
        return index;
    }

    public void setResult(int result) {
        this.index = result;
    }

    public int getCode() {
        return index;
    }

    /**
     * getDeviceUid and getDeviceId return the same name field, which setName and setId both
     * overwrite, so the last of those calls wins.
     */
    public String getDeviceUid() {
        return name;
    }

    public String getDeviceId() {
        return name;
    }

    public void setId(String id) {
        this.name = id;
    }

    public int getControl() {
        return state;
    }

    public void setControl(int control) {
        this.state = control;
    }

    /**
     * setOl has no getter of its own, so its value is read back through getStatus.
     */
    public void setOl(int ol) {
        this.status = ol;
    }

    /**
     * ep, did and on are separate from every other field and from SceneBean's ep, and no
     * constructor sets them.
     */
    public int getEp() {
        return ep;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getOn() {
        return on;
    }

    public void setOn(int on) {
        this.on = on;
    }

    /**
     * Returns the same para reference as getPara.
     */
    public ShunZhou105Bean.ParaBean getParaBean() {
        return para;
    }

    /**
     * getDevices, getDevicesBeanList and getDevicesList all return devices101, and setDevices and
     * setDevices101 both replace it. The 107 list is reached only through getDevices107,
     * setDevices107 and setSceneDevices.
     */
    public List<ShunZhou101Bean.DevicesBean> getDevices() {
        return devices101;
    }

    public List<ShunZhou101Bean.DevicesBean> getDevicesBeanList() {
        return devices101;
    }

    public List<ShunZhou101Bean.DevicesBean> getDevicesList() {
        return devices101;
    }

    public void setDevices(List<ShunZhou101Bean.DevicesBean> devices) {
        this.devices101 = devices;
    }

    public void setSceneDevices(List<ShunZhou107Bean.DevicesBean> sceneDevices) {
        this.devices107 = sceneDevices;
    }

    /**
     * Returns the list from the scenes constructor; no setter for scenes exists, so it is null for
     * events built any other way.
     */
    public List<SceneBean> getSceneList() {
        return scenes;
    }

    public String getBindId() {
        return extra;
    }

    /**
     * Returns the same period as getPeriod, which only the (type, period) constructor sets.
     */
    public SensorPeriodBean getData() {
        return period;
    }

    /**
     * Serializable value describing one scene by ep, id and name, even though the outer event is
     * not Serializable.
     */
    public static class SceneBean implements Serializable {

        private int ep;
        private int scene_id;
        private String scene_name;

        public SceneBean(int ep, int scene_id, String scene_name) {
            this.ep = ep;
            this.scene_id = scene_id;
            this.scene_name = scene_name;
        }

        public int getEp() {
            return ep;
        }

        public int getScene_id() {
            return scene_id;
        }

        public String getScene_name() {
            return scene_name;
        }

        public void setEp(int ep) {
            this.ep = ep;
        }

        public void setScene_id(int scene_id) {
            this.scene_id = scene_id;
        }

        public void setScene_name(String scene_name) {
            this.scene_name = scene_name;
        }
    }


}
