/*
 * Serializable holder pairing a count with a list of BaseRecordBean records behind plain getters
 * and setters. Nothing here keeps count equal to the list size, and db stays null until set.
 */
package com.evtaro.miraro.smarthome.mvp.model;

import com.evtaro.miraro.smarthome.bean.BaseRecordBean;

import java.io.Serializable;
import java.util.List;

public class AlarmRecordModel implements Serializable{
    private static final long serialVersionUID = -8829267120646146944L;
    private int count;
    private List<BaseRecordBean> db;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<BaseRecordBean> getDb() {
        return db;
    }

    public void setDb(List<BaseRecordBean> db) {
        this.db = db;
    }
}
