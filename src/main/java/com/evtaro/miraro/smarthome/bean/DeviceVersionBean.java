/*
 * Holds two version strings, a description and an int flag as a Serializable getter and setter
 * bean; it compares no versions itself, so flag and the strings are exactly what the setters
 * stored.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class DeviceVersionBean implements Serializable {

	private static final long serialVersionUID = -403783040470823939L;

	private String curVer;
	private String desc;
	private int flag;
	private String newVer;

	public String getCurVer() {
		return curVer;
	}

	public String getDesc() {
		return desc;
	}

	public int getFlag() {
		return flag;
	}

	public String getNewVer() {
		return newVer;
	}

	public void setCurVer(String curVer) {
		this.curVer = curVer;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setNewVer(String newVer) {
		this.newVer = newVer;
	}
}
