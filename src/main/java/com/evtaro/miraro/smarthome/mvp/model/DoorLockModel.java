/*
 * Serializable holder pairing a count with a list of DoorLockBean items behind plain getters and
 * setters. Nothing here ties count to the list's size, and resultList stays null until set.
 */
package com.evtaro.miraro.smarthome.mvp.model;

import com.evtaro.miraro.smarthome.bean.DoorLockBean;

import java.io.Serializable;
import java.util.List;

public class DoorLockModel implements Serializable {
    private static final long serialVersionUID = 6036364448966714144L;
    private int count;
    private List<DoorLockBean> resultList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DoorLockBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<DoorLockBean> resultList) {
        this.resultList = resultList;
    }
}
