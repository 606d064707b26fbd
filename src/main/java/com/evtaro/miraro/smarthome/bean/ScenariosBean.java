/*
 * Models a gateway envelope around a ParaBean payload: the envelope holds uid, method, protocol,
 * result and timestamp, and the payload lists scene bindings for get, delete and set, each entry
 * holding a scene id, endpoint and name. None of the three classes is Serializable, and each
 * accessor reads or writes its field directly.
 */
package com.evtaro.miraro.smarthome.bean;

import java.util.List;

public class ScenariosBean {

    private String gateway_uid;
    private int method;
    private int protocol;
    private int result;
    /**
     * An int holds at most 2147483647, so this timestamp cannot take values beyond that range,
     * unlike the long time fields of MessageBean.
     */
    private int timestamp;
    private ParaBean para;

    public static class ParaBean {

        private String id;
        /**
         * All three lists share the GetBindSceneBean element type; any of them may be null when
         * not set, so callers must check before iterating.
         */
        private List<GetBindSceneBean> get_bind_scene;
        private List<GetBindSceneBean> delete_bind_scene;
        private List<GetBindSceneBean> set_bind_scene;

        /**
         * Static nested classes can be built on their own, for example new
         * ScenariosBean.ParaBean.GetBindSceneBean(), without an enclosing instance.
         */
        public static class GetBindSceneBean {

            private int scene_id;
            /**
             * ep is stored as a plain int with no range check.
             */
            private int ep;
            private String scene_name;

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

        public String getId() {
            return id;
        }

        public List<GetBindSceneBean> getDelete_bind_scene() {
            return delete_bind_scene;
        }

        public List<GetBindSceneBean> getGet_bind_scene() {
            return get_bind_scene;
        }

        public List<GetBindSceneBean> getSet_bind_scene() {
            return set_bind_scene;
        }

        public void setDelete_bind_scene(List<GetBindSceneBean> delete_bind_scene) {
            this.delete_bind_scene = delete_bind_scene;
        }

        public void setGet_bind_scene(List<GetBindSceneBean> get_bind_scene) {
            this.get_bind_scene = get_bind_scene;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSet_bind_scene(List<GetBindSceneBean> set_bind_scene) {
            this.set_bind_scene = set_bind_scene;
        }
    }

    public String getGateway_uid() {
        return gateway_uid;
    }

    public int getMethod() {
        return method;
    }

    public ParaBean getPara() {
        return para;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getResult() {
        return result;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setGateway_uid(String gateway_uid) {
        this.gateway_uid = gateway_uid;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setPara(ParaBean para) {
        this.para = para;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
