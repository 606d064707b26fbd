/*
 * Decodes with Gson a response made of an errcode string plus a list of RidsListBean entries, each
 * carrying id, brandId, infraredType, spId, rid and one nested TestKeyBean. Every class offers a
 * fresh-Gson list parser built on a TypeToken and an object parser. Keys bind to fields by exact
 * Java name, and absent keys leave ints at 0 and references at null. All three types are also
 * Serializable, each with its own fixed serialVersionUID.
 */
package com.evtaro.miraro.smarthome.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InfraredRidListBean implements Serializable {
    private static final long serialVersionUID = -1759262568284672924L;
    private String errcode;
    /**
     * Null when the response has no ridsList key; an empty JSON array gives an empty list instead.
     */
    private List<RidsListBean> ridsList;

    public static List<InfraredRidListBean> arrayInfraredRidListBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<InfraredRidListBean>>() {
        }.getType();

        // Null input returns null; a JSON object where an array is expected throws
        // JsonSyntaxException.
        return new Gson().fromJson(str, listType);
    }

    public static InfraredRidListBean objectFromData(String str) {

        return new Gson().fromJson(str, InfraredRidListBean.class);
    }

    public String getErrcode() {
        return errcode;
    }

    public List<RidsListBean> getRidsList() {
        return ridsList;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setRidsList(List<RidsListBean> ridsList) {
        this.ridsList = ridsList;
    }

    public static class RidsListBean implements Serializable {
        private static final long serialVersionUID = 6787512408136925044L;

        private int id;
        private int brandId;
        private int infraredType;
        /**
         * Like the other ints here, it reads 0 when the key is absent, which cannot be told apart
         * from a real 0.
         */
        private int spId;
        private int rid;
        /**
         * Null when an entry has no testKey object, so callers must check it before reading its
         * fields.
         */
        private TestKeyBean testKey;

        public static List<RidsListBean> arrayRidsListBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<RidsListBean>>() {
            }.getType();

            // The TypeToken keeps RidsListBean as the element type; a plain class literal would
            // yield untyped maps.
            return new Gson().fromJson(str, listType);
        }

        public static RidsListBean objectFromData(String str) {

            return new Gson().fromJson(str, RidsListBean.class);
        }

        public int getBrandId() {
            return brandId;
        }

        public int getId() {
            return id;
        }

        public int getInfraredType() {
            return infraredType;
        }

        public int getRid() {
            return rid;
        }

        public int getSpId() {
            return spId;
        }

        public TestKeyBean getTestKey() {
            return testKey;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInfraredType(int infraredType) {
            this.infraredType = infraredType;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setSpId(int spId) {
            this.spId = spId;
        }

        public void setTestKey(TestKeyBean testKey) {
            this.testKey = testKey;
        }

        public static class TestKeyBean implements Serializable {
            private static final long serialVersionUID = 3486044643813055470L;

            private int id;
            private String fkey;
            /**
             * Declared as Object, so Gson stores whatever JSON value appears: a String for text, a
             * Double for any number, a Boolean, a List or a map for nested values, or null.
             * Callers must test the type before casting. Java serialization throws
             * NotSerializableException if setFname was given a non-serializable object.
             */
            private Object fname;
            private String pulse;
            private int rid;

            public static List<TestKeyBean> arrayTestKeyBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<TestKeyBean>>() {
                }.getType();

                // Null input returns null; malformed JSON throws JsonSyntaxException.
                return new Gson().fromJson(str, listType);
            }

            public static TestKeyBean objectFromData(String str) {

                // Builds one TestKeyBean from a JSON object, for example a testKey fragment taken
                // out of a larger response.
                return new Gson().fromJson(str, TestKeyBean.class);
            }

            public String getFkey() {
                return fkey;
            }

            public Object getFname() {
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

            public void setFname(Object fname) {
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
