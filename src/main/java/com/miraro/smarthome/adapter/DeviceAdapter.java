/*
 * Binds device beans into rows of a BaseRecyclerAdapter list and reports taps on a row to a
 * listener. Each row shows the device name, marked by vendor type, and an icon that DeviceIconUtil
 * chooses from the type code.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.view.View;

import com.miraro.smarthome.adapter.base.recycler.BaseRecyclerAdapter;
import com.miraro.smarthome.adapter.base.recycler.BaseViewHolder;
import com.miraro.smarthome.utils.DeviceIconUtil;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;

import java.util.List;

public class DeviceAdapter extends BaseRecyclerAdapter<IndexCommonDeviceBean.DevicesListBean> {
    /**
     * May stay null. It is read when a row is tapped, so a listener set after binding still
     * receives clicks.
     */
    private OnDeviceClickListener listener;

    public interface OnDeviceClickListener {
        void onItemClick(IndexCommonDeviceBean.DevicesListBean devicesListBean);
    }

    public DeviceAdapter(Context context, int i, List<IndexCommonDeviceBean.DevicesListBean> list) {
        super(context, i, list);
    }

    public void setOnItemClickListener(OnDeviceClickListener onDeviceClickListener) {
        this.listener = onDeviceClickListener;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, final IndexCommonDeviceBean.DevicesListBean devicesListBean) {
        // A null bean returns early, and the holder keeps whatever the previous bind put into it.
        if (devicesListBean == null) {
            return;
        }
        int type_code = devicesListBean.getType_code();
        String device_uid = devicesListBean.getDevice_uid();
        String str;
        if (!(device_uid == null || device_uid.equals("") || device_uid.length() < 5)) {
            device_uid.substring(device_uid.length() - 4, device_uid.length());
        }
        String device_name = devicesListBean.getDevice_name();
        // Picks the label suffix from the vendor type. For example, the name "Lamp" with vendor
        // type 2 becomes "Lamp(a)". Types 4, 0 and any other unlisted value show the bare name. A
        // null name becomes the text "null" plus the suffix through string concatenation.
        if (devicesListBean.getVender_type() == 1) {
            str = device_name + "(b)";
        } else if (devicesListBean.getVender_type() == 2) {
            str = device_name + "(a)";
        } else if (devicesListBean.getVender_type() == 3) {
            str = device_name + "(c)";
        } else if (devicesListBean.getVender_type() == 5) {
            str = device_name + "(r)";
        } else {
            str = device_name;
        }
        baseViewHolder.setText(R.id.textView2, str);
        DeviceIconUtil.setDeviceIcon(type_code, baseViewHolder, R.id.scene_adapter_add_imageView);
        // The anonymous listener captures this row's bean, so a tap always reports the bean that
        // was bound last to that row.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (DeviceAdapter.this.listener != null) {
                    DeviceAdapter.this.listener.onItemClick(devicesListBean);
                }
            }
        });
    }
}
