/*
 * Holds one device type record as a Serializable data holder with getters and setters and no
 * logic. Fields are filled by name, so their names must match the source keys.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class SocketBean implements Serializable {

    private static final long serialVersionUID = -8122537204532505594L;
    private String ali_genie_code;
    /**
     * type_code is numeric while type_name and type_desc are text; nothing here ties them together
     * or checks them.
     */
    private int type_code;
    /**
     * A plain int flag whose meaning is left to callers; an unset record reads 0.
     */
    private int del_flag;
    private String type_desc;
    private String type_name;
    private int id;
    private String icon;
    /**
     * Both times are long, so values past the int range are held without overflow, unlike the int
     * timestamps in the ShunZhou beans.
     */
    private long up_time;
    private long created_time;

    public String getAli_genie_code() {
        return ali_genie_code;
    }

    public long getCreated_time() {
        return created_time;
    }

    public int getDel_flag() {
        return del_flag;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getType_code() {
        return type_code;
    }

    public String getType_desc() {
        return type_desc;
    }

    public String getType_name() {
        return type_name;
    }

    public long getUp_time() {
        return up_time;
    }

    public void setAli_genie_code(String ali_genie_code) {
        this.ali_genie_code = ali_genie_code;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public void setDel_flag(int del_flag) {
        this.del_flag = del_flag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType_code(int type_code) {
        this.type_code = type_code;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setUp_time(long up_time) {
        this.up_time = up_time;
    }
}
