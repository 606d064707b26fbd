/*
 * Holds a gateway message whose para object carries a device identity and a single on value, with
 * header fields method, protocol, result and timestamp. It has no parsing code of its own, so
 * whatever fills it by field name relies on para and st matching the JSON keys.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class ShunZhou103Bean implements Serializable {

    private static final long serialVersionUID = 3325637971858102345L;
    /**
     * Null when the message has no para object, so reading getPara().getSt() needs a null check at
     * both levels.
     */
    private ParaBean para;
    private String gateway_uid;
    private int method;
    private int protocol;
    private int result;
    private int timestamp;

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

    public static class ParaBean implements Serializable {
        private static final long serialVersionUID = -489028584539097795L;
        private StBean st;
        private int did;
        private String id;
        private int ep;

        public int getDid() {
            return did;
        }

        public int getEp() {
            return ep;
        }

        public String getId() {
            return id;
        }

        public StBean getSt() {
            return st;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public void setEp(int ep) {
            this.ep = ep;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSt(StBean st) {
            this.st = st;
        }

        /**
         * A separate type from the StBean nested in ShunZhou101Bean, holding only on. It declares
         * no serialVersionUID, so Java derives one from the class shape, and any change to its
         * members alters the serialized form.
         */
        public static class StBean implements Serializable {

            private int on;

            public int getOn() {
                return on;
            }

            public void setOn(int on) {
                this.on = on;
            }
        }
    }
}
