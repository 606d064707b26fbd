/*
 * Binds each entry of the add-device menu to a row. The bean's name fills the label, its numeric
 * id picks the icon, and a click on the row layout opens the screen for adding that kind of
 * device. The id is the only link between the icon chain and the click chain in convert, so both
 * chains must be kept in step when an id is added or changed. Ids 0 through 17 are handled; for
 * any other id the row gets its name but no icon, and a click does nothing.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.view.View;

import com.miraro.smarthome.adapter.base.recycler.BaseRecyclerAdapter;
import com.miraro.smarthome.adapter.base.recycler.BaseViewHolder;
import com.zxing.lib.activity.AddGatewayByCaptureActivity;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddAcoustoopticAlarmActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddCenterConditionActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddControlActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddCurtainActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddDangerButtonActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddElectricValveActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddGasActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddInfraredActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddInfraredRepeaterActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddLempActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddLockActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddMagneticActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddSmokeActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddSocketActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddSwitchActivity;
import com.evtaro.miraro.smarthome.adddevice.addChildDevice.AddTemperatureActivity;
import com.evtaro.miraro.smarthome.bean.AddDeviceManagerBean;

import java.util.List;

/**
 * Rows use the layout id passed to the constructor. The beans and the context go to the base
 * adapter, and the click handler uses the base adapter's context to start activities.
 */
public class AddDeviceAdapter extends BaseRecyclerAdapter<AddDeviceManagerBean> {
    public AddDeviceAdapter(Context context, int layoutId, List<AddDeviceManagerBean> datas) {

        super(context, layoutId, datas);
    }

    /**
     * Called for each bound row. A null bean returns at once, without setting the label, the icon
     * or the click listener.
     */
    @Override
    public void convert(final BaseViewHolder holder, final AddDeviceManagerBean bean) {
        if (bean == null) return;
        holder.setText(R.id.text_device_name, bean.getDeviceName());
        // Several ids share an icon: 11, 15 and 16 all use add_icon_wen, and 8 and 17 both use
        // add_icon_control. The icon alone therefore does not tell those entries apart; the label
        // from getDeviceName does.
        if (bean.getId() == 0) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_gateway);
        } else if (bean.getId() == 1) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_camera);
        } else if (bean.getId() == 2) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_socket);
        } else if (bean.getId() == 3) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_menci);
        } else if (bean.getId() == 4) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_smoke);
        } else if (bean.getId() == 5) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_infrared);
        } else if (bean.getId() == 6) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_switch);
        } else if (bean.getId() == 7) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_curtain);
        } else if (bean.getId() == 8) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_control);
        } else if (bean.getId() == 9) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_lock);
        } else if (bean.getId() == 10) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_sound);
        } else if (bean.getId() == 11) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_wen);
        } else if (bean.getId() == 12) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_lamps);
        } else if (bean.getId() == 13) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_valve);
        } else if (bean.getId() == 14) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_anxious);
        } else if (bean.getId() == 15) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_wen);
        } else if (bean.getId() == 16) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_wen);
        } else if (bean.getId() == 17) {
            holder.setImageResource(R.id.img_device_icon, R.drawable.add_icon_control);
        }
        // The listener is attached to the layout_add_device view, not the whole item view. The
        // anonymous class captures the final bean, so a click acts on the bean bound in this
        // convert call.
        holder.setOnClickListener(R.id.layout_add_device, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入网关    也是进入摄像头
                if (bean.getId() == 0) {
                    // Ids 0 and 1 open the same capture screen; those two entries differ only in
                    // label and icon.
                    AddGatewayByCaptureActivity.startCaptureActivity(context);
                }else if (bean.getId() == 1) {
                    AddGatewayByCaptureActivity.startCaptureActivity(context);
                }
                //   插座
                else if (bean.getId() == 2){
                    AddSocketActivity.start(context);
                }
                // 门磁
                else if (bean.getId() == 3){
                    AddMagneticActivity.start(context);
                }
                // 烟雾
                else if (bean.getId() == 4) {
                    AddSmokeActivity.start(context);
                }else if (bean.getId() == 15) {

                    // Id 15 is tested between 4 and 5 rather than in numeric order. Each branch
                    // tests for equality, so where it sits does not change which screen opens.
                    AddGasActivity.start(context);
                }

                // 红外人体
                 else if (bean.getId() == 5) {
                    AddInfraredActivity.start(context);
                }
                // 开关
                else if (bean.getId()==6){
                    AddSwitchActivity.start(context);
                }
                // 窗帘
                else if (bean.getId()==7){
                    // Some targets are started with launch and others with start. Both take only
                    // the context, so the call follows each activity's own static entry point.
                    AddCurtainActivity.launch(context);
                }
                // 场景
                else if (bean.getId()==8){
                    AddControlActivity.launch(context);
                }
                // 门锁
                else if (bean.getId()==9){
                    AddLockActivity.start(context);
                }
                // 声光报警
                else if (bean.getId()==10){
                    AddAcoustoopticAlarmActivity.launch(context);
                }
                // 温湿度
                else if (bean.getId()==11){
                    AddTemperatureActivity.start(context);
                }
                // 情景灯
                else if (bean.getId()==12){
                    AddLempActivity.start(context);
                }
                // 电动阀
                else if (bean.getId()==13){
                    AddElectricValveActivity.start(context);
                }

                 // 紧急按钮
                else if (bean.getId()==14){
                    AddDangerButtonActivity.start(context);
                }else if (bean.getId() == 16) {//红外转发设备
                    AddInfraredRepeaterActivity.start(context);
                }else if (bean.getId()==17){//中央场景面板

                    AddCenterConditionActivity.launch(context);
                }
            }
        });

    }


}
