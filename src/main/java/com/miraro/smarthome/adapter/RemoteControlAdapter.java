/*
 * Lists remote-control names for one infrared device, plus an add entry marked by the string "+".
 * Every row, whatever it shows, opens the same add screen for the device given to the constructor.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.view.View;

import com.miraro.smarthome.adapter.base.recycler.BaseRecyclerAdapter;
import com.miraro.smarthome.adapter.base.recycler.BaseViewHolder;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.device.infrared.AddInfraredRepeaterConditionerActivity;

import java.util.List;

/**
 * 红外遥控列表适配器
 */
public class RemoteControlAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Passed to the add screen on every tap; when it is null, taps do nothing.
     */
    private IndexCommonDeviceBean.DevicesListBean device;

    public RemoteControlAdapter(Context context, int layoutId, List<String> datas, IndexCommonDeviceBean.DevicesListBean device) {

        super(context, layoutId, datas);
        this.device = device;

    }

    @Override
    public void convert(BaseViewHolder holder, final String item) {
        if(item == null) return;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(device != null){
                    AddInfraredRepeaterConditionerActivity.start(context,device);
                }
            }
        });
        // The "+" entry gets the add icon and the air_add string. Any other string is shown as its
        // own name with the online remote icon.
        if (item.equals("+")) {

            holder.setImageResource(R.id.iv_icon, R.drawable.icon_add_online);
            holder.setText(R.id.tv_name, context.getResources().getString(R.string.air_add));
        } else {

            holder.setImageResource(R.id.iv_icon, R.drawable.icon_telecontrol_online);
            holder.setText(R.id.tv_name, item);

        }




    }


}
