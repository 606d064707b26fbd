/*
 * Carries the detail of a single message, meaning its text, alarm type, command, report id and
 * creation time, plus a list of attached pictures, each described by the nested PictureBean. Both
 * classes are passive holders whose accessors read and write fields directly.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Without a declared serialVersionUID the serialized form depends on the class shape. Serializing
 * an instance also needs the runtime List in picture to be serializable, along with each
 * PictureBean in it.
 */
public class MessageDetailBean implements Serializable {

    private String msg_content;
    private int alarm_type;
    private String report_id;
    /**
     * created_time is a String here while PictureBean.created_time is a long, so the two cannot be
     * compared without parsing.
     */
    private String created_time;
    private String msg_command;
    /**
     * Stays null when no pictures were set; callers iterating getPicture must handle null as well
     * as an empty list.
     */
    private List<PictureBean> picture;

    public int getAlarm_type() {
        return alarm_type;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getMsg_command() {
        return msg_command;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public List<PictureBean> getPicture() {
        return picture;
    }

    public String getReport_id() {
        return report_id;
    }

    public void setAlarm_type(int alarm_type) {
        this.alarm_type = alarm_type;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setMsg_command(String msg_command) {
        this.msg_command = msg_command;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setPicture(List<PictureBean> picture) {
        this.picture = picture;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    /**
     * Static nested class, so instances exist without an outer MessageDetailBean; msg_id is a
     * plain int and nothing here links it back to a parent object.
     */
    public static class PictureBean implements Serializable {

        private String rel_path;
        private int del_flag;
        private int msg_id;
        private long created_time;
        private int file_id;
        private String abs_path;
        private String file_nm;

        public String getAbs_path() {
            return abs_path;
        }

        public long getCreated_time() {
            return created_time;
        }

        public int getDel_flag() {
            return del_flag;
        }

        public int getFile_id() {
            return file_id;
        }

        public String getFile_nm() {
            return file_nm;
        }

        public int getMsg_id() {
            return msg_id;
        }

        public String getRel_path() {
            return rel_path;
        }

        public void setAbs_path(String abs_path) {
            this.abs_path = abs_path;
        }

        public void setCreated_time(long created_time) {
            this.created_time = created_time;
        }

        public void setDel_flag(int del_flag) {
            this.del_flag = del_flag;
        }

        public void setFile_id(int file_id) {
            this.file_id = file_id;
        }

        public void setFile_nm(String file_nm) {
            this.file_nm = file_nm;
        }

        public void setMsg_id(int msg_id) {
            this.msg_id = msg_id;
        }

        public void setRel_path(String rel_path) {
            this.rel_path = rel_path;
        }
    }
}
