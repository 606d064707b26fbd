/*
 * Models a response holding an errcode string and a list of brands, each with numeric ids, an
 * infraredType and several name strings, and builds them from JSON with Gson. Each static helper
 * creates a new Gson, which binds JSON keys to fields by their exact Java names because no naming
 * annotations are present. Absent keys leave ints at 0 and Strings or lists at null. The list
 * helpers expect a top-level JSON array and the object helpers a JSON object.
 */
package com.evtaro.miraro.smarthome.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InfraredBrandList implements Serializable {
    private static final long serialVersionUID = -346059540414701850L;
    /**
     * Declared as a String, so a numeric JSON errcode is read as its text form.
     */
    private String errcode;
    private List<BrandListBean> brandList;

    public static List<InfraredBrandList> arrayInfraredBrandListFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList element type at runtime, which
        // erasure would otherwise lose; without it Gson would fill the list with maps instead of
        // InfraredBrandList objects.
        Type listType = new TypeToken<ArrayList<InfraredBrandList>>() {
        }.getType();

        // Null input returns null; malformed JSON, or an object where an array is expected, throws
        // JsonSyntaxException.
        return new Gson().fromJson(str, listType);
    }

    public static InfraredBrandList objectFromData(String str) {

        return new Gson().fromJson(str, InfraredBrandList.class);
    }

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setBrandList(List<BrandListBean> brandList) {
        this.brandList = brandList;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public static class BrandListBean implements Serializable {
        private static final long serialVersionUID = -3387879533818337954L;

        private int id;
        private int brandId;
        private int infraredType;
        private String cname;
        private String ename;
        /**
         * Bound to a JSON key spelled exactly inital; renaming the field silently leaves it null.
         */
        private String inital;
        private String pinyin;

        public static List<BrandListBean> arrayBrandListBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<BrandListBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static BrandListBean objectFromData(String str) {

            return new Gson().fromJson(str, BrandListBean.class);
        }

        public int getBrandId() {
            return brandId;
        }

        public String getCname() {
            return cname;
        }

        public String getEname() {
            return ename;
        }

        public int getId() {
            return id;
        }

        public int getInfraredType() {
            return infraredType;
        }

        public String getInital() {
            return inital;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInfraredType(int infraredType) {
            this.infraredType = infraredType;
        }

        public void setInital(String inital) {
            this.inital = inital;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }
    }
}
