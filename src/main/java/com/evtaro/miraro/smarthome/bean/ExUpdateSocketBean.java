/*
 * Gathers device fields as a Serializable bean with plain accessors; unlike the other beans, every
 * instance field here is a String, id included.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;

public class ExUpdateSocketBean implements Serializable {
	private static final long serialVersionUID = 8765535571719160628L;

	/**
	 * Fields start as empty strings rather than null, so a fresh instance returns "" from every
	 * getter except getVender_type; passing null to a setter still replaces that default with
	 * null.
	 */
	private String id = "";
	private String device_name = "";
	private String device_type = "";
	private String device_id = "";
	private String device_uid = "";
	private String type_code = "";
	/**
	 * vender_type is the only field with a non-empty starting value, the literal "2", which stays
	 * until setVender_type overrides it.
	 */
	private String vender_type = "2";
	private String creator_id = "";
	private String extension = "";



	public String getCreator_id() {
		return creator_id;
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

	public String getExtension() {
		return extension;
	}

	public String getId() {
		return id;
	}

	public String getType_code() {
		return type_code;
	}

	public String getVender_type() {
		return vender_type;
	}

	public void setCreator_id(String creator_id) {
		this.creator_id = creator_id;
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

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

	public void setVender_type(String vender_type) {
		this.vender_type = vender_type;
	}
}
