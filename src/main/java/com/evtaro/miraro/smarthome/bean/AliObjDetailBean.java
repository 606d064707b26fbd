/*
 * Holds one device record as a plain mutable bean: each private field is read and written only
 * through its own getter and setter, with no validation, copying or derived values. Because it is
 * Serializable, a whole instance can be written to a Java object stream and restored with every
 * non-static field.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class AliObjDetailBean implements Serializable{

	/**
	 * The fixed serialVersionUID keeps older serialized streams readable after compatible edits; a
	 * field added later reads back as null or 0 from an older stream, and a renamed field loses
	 * its stored value.
	 */
	private static final long serialVersionUID = 8518396974389723971L;

	private String actions;
	private long created_time;
	private String creator_id;
	private int del_flag;
	private String device_id;
	private String device_name;
	private String device_type;
	private String device_uid;
	/**
	 * actions, extensions and properties are kept as raw strings; nothing here parses them, so
	 * they hold whatever text the setter was given.
	 */
	private String extensions;
	private String icon;
	/**
	 * The int and long fields default to 0 when never set, so a stored 0 cannot be told apart from
	 * an absent value.
	 */
	private int id;
	private int payload_version;
	private String properties;

	public String getActions() {
		return actions;
	}

	public long getCreated_time() {
		return created_time;
	}

	public String getCreator_id() {
		return creator_id;
	}

	public int getDel_flag() {
		return del_flag;
	}

	public String getDevice_id() {
		return device_id;
	}

	public String getDevice_name() {
		return device_name;
	}

	public String getDevice_type() {
		return device_type;
	}

	public String getDevice_uid() {
		return device_uid;
	}

	public String getExtensions() {
		return extensions;
	}

	public String getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public int getPayload_version() {
		return payload_version;
	}

	public String getProperties() {
		return properties;
	}

	public void setActions(String actions) {
		this.actions = actions;
	}

	public void setCreated_time(long created_time) {
		this.created_time = created_time;
	}

	public void setCreator_id(String creator_id) {
		this.creator_id = creator_id;
	}

	public void setDel_flag(int del_flag) {
		this.del_flag = del_flag;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}

	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}

	public void setDevice_uid(String device_uid) {
		this.device_uid = device_uid;
	}

	public void setExtensions(String extensions) {
		this.extensions = extensions;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPayload_version(int payload_version) {
		this.payload_version = payload_version;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}
}
