/*
 * Holds one record entry and carries it between Android components through a Parcel. writeToParcel
 * flattens the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order; the getters and setters only expose the fields.
 */
package com.evtaro.miraro.smarthome.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseRecordBean implements Parcelable {

	private String msg_command;
	private long created_time;
	private int del_flag;
	private int device_id;
	private String msg_content;
	private String ymdTime;
	private String msg_type;
	private String hiTime;
	private int id;
	private int gateway_id;
	
	

	/**
	 * Android finds this public static CREATOR field by name to rebuild instances from a Parcel;
	 * newArray only allocates an array of nulls of the requested size.
	 */
	public static final Creator<BaseRecordBean> CREATOR = new Creator<BaseRecordBean>() {
		@Override
		public BaseRecordBean createFromParcel(Parcel in) {
			return new BaseRecordBean(in);
		}

		@Override
		public BaseRecordBean[] newArray(int size) {
			return new BaseRecordBean[size];
		}
	};

	public String getMsg_command() {
		return msg_command;
	}

	public long getCreated_time() {
		return created_time;
	}

	public int getDel_flag() {
		return del_flag;
	}

	public int getDevice_id() {
		return device_id;
	}

	public String getMsg_content() {
		return msg_content;
	}

	public String getYmdTime() {
		return ymdTime;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public String getHiTime() {
		return hiTime;
	}

	public int getId() {
		return id;
	}

	public int getGateway_id() {
		return gateway_id;
	}

	public void setMsg_command(String msg_command) {
		this.msg_command = msg_command;
	}

	public void setCreated_time(long created_time) {
		this.created_time = created_time;
	}

	public void setDel_flag(int del_flag) {
		this.del_flag = del_flag;
	}

	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}

	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}

	public void setYmdTime(String ymdTime) {
		this.ymdTime = ymdTime;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public void setHiTime(String hiTime) {
		this.hiTime = hiTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setGateway_id(int gateway_id) {
		this.gateway_id = gateway_id;
	}

	/**
	 * The no-arg constructor leaves the strings null and the numbers 0; setters fill in the fields
	 * before the bean is parcelled.
	 */
	public BaseRecordBean() {
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcelled contents include no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format: msg_command, created_time, del_flag, device_id,
		// msg_content, ymdTime, msg_type, hiTime, id, gateway_id. A new field must go here and at
		// the same position in the reading constructor, or every later read picks up the wrong
		// value.
		dest.writeString(msg_command);
		dest.writeLong(created_time);
		dest.writeInt(del_flag);
		dest.writeInt(device_id);
		dest.writeString(msg_content);
		dest.writeString(ymdTime);
		dest.writeString(msg_type);
		dest.writeString(hiTime);
		dest.writeInt(id);
		dest.writeInt(gateway_id);
	}

	protected BaseRecordBean(Parcel in) {
		// Reads mirror writeToParcel one for one; readString returns null where a null string was
		// written, so null fields survive the round trip.
		msg_command = in.readString();
		created_time = in.readLong();
		del_flag = in.readInt();
		device_id = in.readInt();
		msg_content = in.readString();
		ymdTime = in.readString();
		msg_type = in.readString();
		hiTime = in.readString();
		id = in.readInt();
		gateway_id = in.readInt();
	}

}
