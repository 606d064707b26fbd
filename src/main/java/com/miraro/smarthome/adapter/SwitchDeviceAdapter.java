/*
 * Lists devices and shows a selected marker only on the row whose device uid equals the stored
 * deviceUid. A tap on a row reports the bean to an optional listener. Calling setDeviceUid rebinds
 * every row, which moves the marker.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.view.View;

import com.miraro.smarthome.adapter.base.recycler.BaseRecyclerAdapter;
import com.miraro.smarthome.adapter.base.recycler.BaseViewHolder;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;

import java.util.List;

public class SwitchDeviceAdapter extends BaseRecyclerAdapter<IndexCommonDeviceBean.DevicesListBean> {
    /**
     * The uid whose row gets the marker. It may be null, and then no row matches.
     */
    private String deviceUid;
    private OnSwitchDeviceClickListener listener;

    public interface OnSwitchDeviceClickListener {
        void onItemClick(IndexCommonDeviceBean.DevicesListBean devicesListBean);
    }

    public SwitchDeviceAdapter(Context context, int i, String str, List<IndexCommonDeviceBean.DevicesListBean> list) {
        super(context, i, list);
        this.deviceUid = str;
    }

    public void setOnItemClickListener(OnSwitchDeviceClickListener onSwitchDeviceClickListener) {
        this.listener = onSwitchDeviceClickListener;
    }

    public void setDeviceUid(String str) {
        this.deviceUid = str;
        // Rebinds every row so the marker leaves the old row and appears on the new one.
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, final IndexCommonDeviceBean.DevicesListBean devicesListBean) {
        if (devicesListBean == null) {
            return;
        }
        // equals is called on the bean's uid, so each bean must carry a non-null uid. The marker
        // is shown or hidden on every bind, so recycled rows never keep a stale marker.
        if (devicesListBean.getDevice_uid().equals(this.deviceUid)) {
            baseViewHolder.setVisible(R.id.switch_btn2_open, true);
        } else {
            baseViewHolder.setVisible(R.id.switch_btn2_open, false);
        }
        baseViewHolder.setText(R.id.tv_lock_name, devicesListBean.getDevice_name());
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SwitchDeviceAdapter.this.listener != null) {
                    SwitchDeviceAdapter.this.listener.onItemClick(devicesListBean);
                }
            }
        });
    }
}
