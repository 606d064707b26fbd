/*
 * Parses a three-level JSON response with Gson: the top object holds an errcode string and one
 * DataBean, the DataBean holds fre, rid, exts and a list of KeyListBean entries, and each entry
 * holds id, fkey, fname, pulse and its own rid. Every level has a list parser and an object
 * parser, so a caller can decode the whole response or a single inner fragment. Keys map to fields
 * by exact Java name, and a response without data leaves getData() null, so callers must check it
 * before going deeper.
 */
package com.evtaro.miraro.smarthome.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InfraredCurrentAllKeyListBean implements Serializable {
    private static final long serialVersionUID = 2343362753869060053L;

    private String errcode;
    private DataBean data;

    public static List<InfraredCurrentAllKeyListBean> arrayInfraredCurrentAllKeyListBeanFromData(String str) {

        // TypeToken keeps the element type through erasure so that each array element becomes a
        // typed object.
        Type listType = new TypeToken<ArrayList<InfraredCurrentAllKeyListBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static InfraredCurrentAllKeyListBean objectFromData(String str) {

        // Null input returns null; the nested DataBean and its key list are built in the same
        // pass.
        return new Gson().fromJson(str, InfraredCurrentAllKeyListBean.class);
    }

    public DataBean getData() {
        return data;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 5852724776705039760L;

        private int fre;
        private int rid;
        private String exts;
        /**
         * Gson fills this declared List with an ArrayList. It is null, not empty, when the key is
         * missing, so loops over it need a null check.
         */
        private List<KeyListBean> keyList;

        /**
         * Useful when only the inner data fragment is available; it expects a JSON array of such
         * objects.
         */
        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public String getExts() {
            return exts;
        }

        public int getFre() {
            return fre;
        }

        public List<KeyListBean> getKeyList() {
            return keyList;
        }

        public int getRid() {
            return rid;
        }


        public void setExts(String exts) {
            this.exts = exts;
        }

        public void setFre(int fre) {
            this.fre = fre;
        }

        public void setKeyList(List<KeyListBean> keyList) {
            this.keyList = keyList;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public static class KeyListBean implements Serializable {
            private static final long serialVersionUID = 3309361303480534224L;

            private int id;
            private String fkey;
            private String fname;
            /**
             * Kept as a raw String and never decoded or validated here.
             */
            private String pulse;
            /**
             * Each key carries its own rid beside the one on DataBean; nothing here checks that
             * the two agree.
             */
            private int rid;

            public static List<KeyListBean> arrayKeyListBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<KeyListBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static KeyListBean objectFromData(String str) {

                return new Gson().fromJson(str, KeyListBean.class);
            }

            public String getFkey() {
                return fkey;
            }

            public String getFname() {
                return fname;
            }

            public int getId() {
                return id;
            }

            public String getPulse() {
                return pulse;
            }

            public int getRid() {
                return rid;
            }

            public void setFkey(String fkey) {
                this.fkey = fkey;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPulse(String pulse) {
                this.pulse = pulse;
            }

            public void setRid(int rid) {
                this.rid = rid;
            }
        }
    }
}
