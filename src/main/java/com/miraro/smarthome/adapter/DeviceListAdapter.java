/*
 * Shows gateway devices in a list, one text line per device, and reports row taps to a listener
 * set by the screen. Each row's text joins the gateway name, the gateway uid and a
 * product-dependent letter, with "---" between them.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.view.View;

import com.miraro.smarthome.adapter.base.recycler.BaseRecyclerAdapter;
import com.miraro.smarthome.adapter.base.recycler.BaseViewHolder;
import com.velrovel.commom.constants.DDSmartConstants;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;

import java.util.List;

public class DeviceListAdapter extends BaseRecyclerAdapter<IndexCommonDeviceBean.DevicesListBean> {
    public DeviceListAdapter(Context context, int layoutId, List<IndexCommonDeviceBean.DevicesListBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * The listener is read when a row is tapped, not when it is bound, so a listener set after
     * binding still receives clicks. With none set, taps are ignored.
     */
    private OnDeviceClickListener clickListener;

    public void setOnDeviceClickListener(OnDeviceClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void convert(BaseViewHolder holder,final IndexCommonDeviceBean.DevicesListBean bean) {
        if(bean == null) return;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onDeviceClick(bean);
                }
            }
        });

        // For example, a gateway named Home with uid 123 and product SMART_JIADE shows
        // "Home---123---C".
        holder.setText(R.id.text_gateway1,bean.getGateway_name()+"---"+bean.getGateway_uid() + this.getProductSuffix(bean));
    }

    /**
     * Maps the product id to a one-letter tag. A product id that matches none of the six constants
     * gives an empty suffix, so the text ends at the uid.
     */
    private String getProductSuffix(IndexCommonDeviceBean.DevicesListBean bean) {
        String suffix = "";
        if (bean.getProduct_id() == DDSmartConstants.SMART_HUABAIAN){

            suffix = "---A";
        }else if (bean.getProduct_id() == DDSmartConstants.SMART_SHUNZHOU){

            suffix = "---B";
        }else if (bean.getProduct_id() == DDSmartConstants.SMART_JIADE){

            suffix = "---C";
        }else if (bean.getProduct_id() == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION){

            suffix = "---S";

        }else if (bean.getProduct_id() == DDSmartConstants.SMART_GATEWAY_RUIYING) {

            suffix = "---R";
        }else if(bean.getProduct_id() == DDSmartConstants.SMART_GATEWAY_FIRST_ANDROID){

            suffix = "---D";
        }



        return  suffix;
    }


    public interface OnDeviceClickListener {
         void onDeviceClick(IndexCommonDeviceBean.DevicesListBean device);
    }
}
