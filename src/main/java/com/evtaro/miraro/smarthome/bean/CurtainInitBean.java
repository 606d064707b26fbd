/*
 * Plain holder that the calibration list reads for each row: a label and one of the four state
 * constants below. The constants start at 0, so a newly created bean is already BEAN_WORKINIT.
 */
package com.evtaro.miraro.smarthome.bean;

/**
 * One step of the curtain calibration dialog: the step's text and its state (not started, working,
 * done or failed).
 */
public class CurtainInitBean {
    public static final int BEAN_WORKINIT = 0;
    public static final int BEAN_WORKING = 1;
    public static final int BEAN_WORKSUCCRSED = 2;
    public static final int BEAN_WORKFAILED = 3;

    private String action;
    /**
     * Holds one of the BEAN_ constants; setState does not check the range.
     */
    private int state;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
