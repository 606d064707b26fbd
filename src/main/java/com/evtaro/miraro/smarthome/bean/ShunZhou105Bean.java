/*
 * Holds a gateway message with header fields and a para object that describes one device: its
 * control and ol values and a nested st object with an on value. Unlike ShunZhou103Bean it has no
 * result field. It has no parsing code of its own, so whatever fills it maps JSON keys onto these
 * field names.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class ShunZhou105Bean implements Serializable {

    private static final long serialVersionUID = -3467841107193913755L;
    /**
     * Null when the message carries no para object; callers reading the nested status must check
     * both this and st.
     */
    private ParaBean para;
    private String gateway_uid;
    private int method;
    private int protocol;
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

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public static class ParaBean implements Serializable {
        private static final long serialVersionUID = 8688618673308648413L;
        private StBean st;
        private int did;
        private String id;
        private int ep;
        /**
         * A plain int with no range check; an absent key leaves 0.
         */
        private int control;
        private int ol;

        public int getControl() {
            return control;
        }

        public int getDid() {
            return did;
        }

        public int getEp() {
            return ep;
        }

        public String getId() {
            return id;
        }

        public int getOl() {
            return ol;
        }

        public StBean getSt() {
            return st;
        }

        public void setControl(int control) {
            this.control = control;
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

        public void setOl(int ol) {
            this.ol = ol;
        }

        public void setSt(StBean st) {
            this.st = st;
        }

        /**
         * Holds only on and declares no serialVersionUID, so Java derives one from the class
         * shape. It is a separate type from the same-named classes in the other beans.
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
