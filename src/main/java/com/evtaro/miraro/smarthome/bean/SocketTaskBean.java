/*
 * Holds one scheduled task for a device, with timing fields hour, minute, day, task_time and
 * cycle_times. It passes between Android components through Parcelable rather than Serializable.
 * writeToParcel and the protected Parcel constructor must handle the same fields in the same order
 * and with the same types. CREATOR is how Android calls that constructor when it rebuilds the
 * object.
 */
package com.evtaro.miraro.smarthome.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SocketTaskBean implements Parcelable {

    private int snr;
    private int gateway_id;
    private int status;
    private String msg_type;
    private int enable;
    private long up_time;
    private int device_id;
    private int del_flag;
    /**
     * hour and minute are stored as given; nothing here checks that they form a valid time of day.
     */
    private int hour;
    private String operation_type;
    private long task_time;
    private int id;
    private int minute;
    private String day;
    private long created_time;
    private int cycle_times;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor, so building a task directly relies on this one.
     */
    public SocketTaskBean() {
    }

    public long getCreated_time() {
        return created_time;
    }

    public int getCycle_times() {
        return cycle_times;
    }

    public String getDay() {
        return day;
    }

    public int getDel_flag() {
        return del_flag;
    }

    public int getDevice_id() {
        return device_id;
    }

    public int getEnable() {
        return enable;
    }

    public int getGateway_id() {
        return gateway_id;
    }

    public int getHour() {
        return hour;
    }

    public int getId() {
        return id;
    }

    public int getMinute() {
        return minute;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getOperation_type() {
        return operation_type;
    }

    public int getSnr() {
        return snr;
    }

    public int getStatus() {
        return status;
    }

    public long getTask_time() {
        return task_time;
    }

    public long getUp_time() {
        return up_time;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public void setCycle_times(int cycle_times) {
        this.cycle_times = cycle_times;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDel_flag(int del_flag) {
        this.del_flag = del_flag;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setGateway_id(int gateway_id) {
        this.gateway_id = gateway_id;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setOperation_type(String operation_type) {
        this.operation_type = operation_type;
    }

    public void setSnr(int snr) {
        this.snr = snr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask_time(long task_time) {
        this.task_time = task_time;
    }

    public void setUp_time(long up_time) {
        this.up_time = up_time;
    }

    /**
     * Returns 0, meaning the parcel holds no file descriptors; only ints, longs and strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all sixteen fields in declaration order; the flags argument i is not used. Strings
     * may be null, since Parcel records a null string and readString returns it. Adding a field
     * means adding a write here and a matching read at the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.snr);
        parcel.writeInt(this.gateway_id);
        parcel.writeInt(this.status);
        parcel.writeString(this.msg_type);
        parcel.writeInt(this.enable);
        parcel.writeLong(this.up_time);
        parcel.writeInt(this.device_id);
        parcel.writeInt(this.del_flag);
        parcel.writeInt(this.hour);
        parcel.writeString(this.operation_type);
        parcel.writeLong(this.task_time);
        parcel.writeInt(this.id);
        parcel.writeInt(this.minute);
        parcel.writeString(this.day);
        parcel.writeLong(this.created_time);
        parcel.writeInt(this.cycle_times);
    }

    /**
     * Reads back in exactly the write order, since a Parcel keeps no field names. Reading up_time
     * with readInt instead of readLong, for example, would misalign every value after it.
     */
    protected SocketTaskBean(Parcel in) {
        this.snr = in.readInt();
        this.gateway_id = in.readInt();
        this.status = in.readInt();
        this.msg_type = in.readString();
        this.enable = in.readInt();
        this.up_time = in.readLong();
        this.device_id = in.readInt();
        this.del_flag = in.readInt();
        this.hour = in.readInt();
        this.operation_type = in.readString();
        this.task_time = in.readLong();
        this.id = in.readInt();
        this.minute = in.readInt();
        this.day = in.readString();
        this.created_time = in.readLong();
        this.cycle_times = in.readInt();
    }

    /**
     * Android finds this by its exact name CREATOR. createFromParcel rebuilds one task, and
     * newArray supplies a typed array of the given size filled with null.
     */
    public static final Parcelable.Creator<SocketTaskBean> CREATOR = new Parcelable.Creator<SocketTaskBean>(){
        @Override
        public SocketTaskBean createFromParcel(Parcel source) { return new SocketTaskBean(source); }
        @Override
        public SocketTaskBean[] newArray(int size) { return new SocketTaskBean[size]; }
    };
}
