/*
 * Serializable bean holding one group of numbered values for a device and two timestamps, each
 * field behind a plain getter and setter with no range checks.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class ColorLempBean implements Serializable {
	private static final long serialVersionUID = -9062914886790733717L;

	/**
	 * create_time and up_time are longs, and d1 is the only String among the numbered fields.
	 */
	private long create_time;
	/**
	 * The int fields accept any int value; nothing here clamps them, so any bounds depend on the
	 * code that sets them.
	 */
	private int d0;
	private String d1;
	private int d2_c;
	private int d3_w;
	private int d4_r;
	private int d5_g;
	private int d6_b;
	private int device_id;
	private long up_time;

	public long getCreate_time() {
		return create_time;
	}

	public int getD0() {
		return d0;
	}

	public String getD1() {
		return d1;
	}

	public int getD2_c() {
		return d2_c;
	}

	public int getD3_w() {
		return d3_w;
	}

	public int getD4_r() {
		return d4_r;
	}

	public int getD5_g() {
		return d5_g;
	}

	public int getD6_b() {
		return d6_b;
	}

	public int getDevice_id() {
		return device_id;
	}

	public long getUp_time() {
		return up_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setD0(int d0) {
		this.d0 = d0;
	}

	public void setD1(String d1) {
		this.d1 = d1;
	}

	public void setD2_c(int d2_c) {
		this.d2_c = d2_c;
	}

	public void setD3_w(int d3_w) {
		this.d3_w = d3_w;
	}

	public void setD4_r(int d4_r) {
		this.d4_r = d4_r;
	}

	public void setD5_g(int d5_g) {
		this.d5_g = d5_g;
	}

	public void setD6_b(int d6_b) {
		this.d6_b = d6_b;
	}

	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}

	public void setUp_time(long up_time) {
		this.up_time = up_time;
	}
}
