/*
 * Carries one gateway's id, password, name, product id, product type and online status, and moves
 * them between Android components as a Parcelable. writeToParcel flattens the six fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The two sequences must change together, or values land in the wrong fields. Setters do no
 * checking, so the ints stay 0 and the Strings stay null until set.
 */
package com.evtaro.miraro.smarthome.bean;

import android.os.Parcel;
import android.os.Parcelable;

//网关设备类
public class GatewayBean implements Parcelable {
    private String  deviceId;
    private String  devicePwd;
    private String  deviceName;
    private String  productId;
    private int     product_type;
    private int     onlineStatus;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDevicePwd() {
        return devicePwd;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getProductId() {
        return productId;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the given size for typed array reads.
     */
    public static final Creator<GatewayBean> CREATOR = new Creator<GatewayBean>() {
        @Override
        public GatewayBean createFromParcel(Parcel source) {
            return new GatewayBean(source);
        }

        @Override
        public GatewayBean[] newArray(int size) {
            return new GatewayBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceId);
        dest.writeString(this.devicePwd);
        dest.writeString(this.deviceName);
        dest.writeString(this.productId);
        dest.writeInt(this.product_type);
        dest.writeInt(this.onlineStatus);
    }

    public GatewayBean() {
    }

    /**
     * Reads four Strings and then two ints, mirroring writeToParcel; reading one field out of
     * order shifts every later value.
     */
    protected GatewayBean(Parcel in) {
        this.deviceId = in.readString();
        this.devicePwd = in.readString();
        this.deviceName = in.readString();
        this.productId = in.readString();
        this.product_type = in.readInt();
        this.onlineStatus = in.readInt();
    }
}
