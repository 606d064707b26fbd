/*
 * Shows the home screen's device list, with an optional header view at position 0 that shifts
 * every device row down by one. getItemViewType marks the header as type 0 and device rows as type
 * 1. onCreateViewHolder wraps the header view itself for type 0 and inflates adapter_index
 * otherwise. onBindViewHolder skips the header, maps the holder's position back to a device index,
 * then sets the device's name, icon, click handlers and online-status views. Row taps and
 * settings-icon taps both go to one OnDeviceClickListener along with the device index and bean.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.sharedpreferences.CommonSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;

import java.util.List;

public class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Set and persisted through setMainModel, starting false.
     */
    private boolean mainModel = false;
    /**
     * Must be non-null, because getItemCount calls size() on it without a check.
     */
    private List<IndexCommonDeviceBean.DevicesListBean> devices;
    private OnDeviceClickListener listener;
    /**
     * When non-null it occupies adapter position 0 and is the only row not inflated from
     * adapter_index.
     */
    private View headerView;

    public IndexAdapter(List<IndexCommonDeviceBean.DevicesListBean> devices, Context context) {
        this.devices = devices;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        //头布局不为空返回数据条目+1 所有的长度多加一条（即多添加条目）
        return headerView == null ? devices.size() : devices.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // With no header every row is type 1. With a header only position 0 is type 0.
        if (headerView == null) {
            return 1;
        }
        if (position == 0) {
            return 0;
        }
        return 1;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder has no bound fields, so it returns before any device lookup.
        if (getItemViewType(position) == 0) {
            return;
        }
        // The holder's position minus one when a header exists, e.g. adapter position 3 with a
        // header reads devices.get(2).
        final int dataPosition = getDataPosition(holder);
        final IndexCommonDeviceBean.DevicesListBean bean = devices.get(dataPosition);
        // onCreateViewHolder returns a Holder in both of its paths, so this check passes for every
        // device row.
        if (holder instanceof Holder) {
            final Holder deviceHolder = (Holder) holder;
            String deviceUid = bean.getDevice_uid();
            if (deviceUid != null && !deviceUid.equals("") && deviceUid.length() >= 5) {
                deviceUid = deviceUid.substring(deviceUid.length() - 4, deviceUid.length());
            }
            String showName = bean.getDevice_name();
            // vender_type values 1, 2, 3 and 5 append a one-letter tag in parentheses, e.g. name
            // "Plug" with vender_type 2 becomes "Plug(a)". Other values leave the name unchanged.
            if (bean.getVender_type() == 1) {
                showName = showName + "(b)";
            } else if (bean.getVender_type() == 2) {
                showName = showName + "(a)";
            } else if (bean.getVender_type() == 3) {
                showName = showName + "(c)";
            } else if (bean.getVender_type() == 5) {
                showName = showName + "(r)";
            }
            // Type codes 39 and 12 show the gateway name instead, so the tag added above never
            // appears for them.
            if (bean.getType_code() == 39 || bean.getType_code() == 12) {
                deviceHolder.deviceName.setText(bean.getGateway_name());
            } else {
                deviceHolder.deviceName.setText(showName);
            }

            // Both listeners are set again on each bind and capture this bind's dataPosition and
            // bean. The listener field is read at click time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onItemClick(dataPosition, bean);
                    }


                }
            });
            deviceHolder.deviceSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSetClick(dataPosition, bean);
                    }
                }
            });

            // Type codes are tested first, so the camera branch is reached only when none of the
            // earlier codes match. That branch matches the product id against several camera
            // constants, or the type code against CAMERAD0SAFE.
            int typeCode = bean.getType_code();
            if (39 == typeCode) {  //网关
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_gateway);
            } else if (14 == typeCode) { //智能插座
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_socket);
            } else if (4 == typeCode) { //智能红外
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_infrared);
            } else if (5 == typeCode) { //智能门窗
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_menci);
            } else if (7 == typeCode) {
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_smoke);
            } else if (6 == typeCode) { //智能烟感
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_smoke);
            } else if (47 == typeCode || 69 == typeCode) { //智能开关
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_switch);
            } else if (3 == typeCode) {  //智能门锁
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_lock);
            } else if (bean.getProduct_id() == DDSmartConstants.CAMERAIPCW05RODUCT || bean.getProduct_id() == DDSmartConstants.CAMERARODUCT || bean.getProduct_id() == DDSmartConstants.CAMERAIPCW06RODUCT || bean.getProduct_id() == DDSmartConstants.CAMERAD02RODUCT || bean.getProduct_id() == DDSmartConstants.SMART_ANFANG // 安防摄像机
                    || DDSmartConstants.CAMERAD0SAFE == typeCode) { //摄像头
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_camera);
            } else if (60 == typeCode) {
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_sound);
            } else if (17 == typeCode) { //智能温感
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_wen);
            } else if (19 == typeCode) { //智能窗帘
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_curtain);
            } else if (13 == typeCode || 66 == typeCode || 67 == typeCode) { //智能灯
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_lamps);
            } else if (62 == typeCode) {
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_control);
            } else if (65 == typeCode) { //智能阀门
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_valve);
            } else if (8 == typeCode) {
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_anxious);
            } else if (63 == typeCode) {
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.home_icon_w);
            } else if (70 == typeCode) {
                deviceHolder.deviceImg.setBackgroundResource(R.drawable.add_icon_control);
            } else {
                // Resource 0 removes the background, so a recycled row does not keep the previous
                // device's icon.
                deviceHolder.deviceImg.setBackgroundResource(0);
            }
            // bindStatus works from dstatus and dtype_code, which are separate getters from the
            // type_code used above.
            bindStatus(deviceHolder, bean);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For type 0 the same headerView instance is wrapped in a new Holder each time.
        if (headerView != null && viewType == 0) {
            return new Holder(headerView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_index, parent, false);
        return new Holder(itemView);
    }

    public void setMainModel(boolean mainModel) {
        this.mainModel = mainModel;
        // Written to shared preferences under the key "main_model" every time the flag is set.
        CommonSharedPreferences.putBoolean(context, 0, "main_model", this.mainModel);
    }

    public interface OnDeviceClickListener {
        void onItemClick(int position, IndexCommonDeviceBean.DevicesListBean device);

        void onSetClick(int position, IndexCommonDeviceBean.DevicesListBean device);

    }


    public void setOnDeviceClickListener(IndexAdapter.OnDeviceClickListener listener) {
        this.listener = listener;
    }

    public void setHeaderView(View headView) {
        headerView = headView;
        // Announces the header as a new row 0, which moves every device row down by one position.
        notifyItemInserted(0);
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.device_img)
        ImageView deviceImg;
        @BindView(R.id.device_set)
        ImageView deviceSet;
        @BindView(R.id.device_name)
        TextView deviceName;
        @BindView(R.id.device_statue)
        TextView deviceStatue;
        @BindView(R.id.device_temp)
        TextView deviceTemp;
        @BindView(R.id.device_hudimity)
        TextView deviceHudimity;


        private Holder(View itemView) {
            super(itemView);
            // The header has none of the device-row ids, so it is not bound and its fields stay
            // null. This is why onBindViewHolder returns early for type 0.
            if (itemView == headerView) return;
            ButterKnife.bind(this, itemView);

        }

    }

    private void bindStatus(Holder holder, IndexCommonDeviceBean.DevicesListBean device) {
        String status = device.getDstatus();
        int typeCode = device.getDtype_code();
        // "1" is shown as online. Temperature sensors (dtype_code 17) hide the status text and
        // show temperature and humidity instead.
        if (status != null && status.equals("1")) {
            holder.deviceName.setTextColor(context.getResources().getColor(R.color.color333333));
            holder.deviceStatue.setTextColor(context.getResources().getColor(R.color.color17ddb2));
            holder.deviceStatue.setText(context.getResources().getText(R.string.soket_online));
            if (17 == typeCode) { //智能温感 在线时  显示温度湿度 不显在线
                holder.deviceStatue.setVisibility(View.GONE);
                holder.deviceTemp.setVisibility(View.VISIBLE);
                holder.deviceHudimity.setVisibility(View.VISIBLE);
                // A reading without ℃, or a humidity reading without %, shows "--": "25" shows
                // "--" while "25℃" is shown as is.
                if (device.getTemp() == null || !device.getTemp().contains("℃")) {
                    holder.deviceTemp.setText("--"); //数据不对的情况下显示--
                } else {
                    holder.deviceTemp.setText(device.getTemp());
                }
                if (device.getHumidity() == null || !device.getHumidity().contains("%")) {
                    holder.deviceHudimity.setText("--"); //数据不对的情况下显示--
                } else {
                    holder.deviceHudimity.setText(device.getHumidity());
                }

            } else {
                // Each branch sets the visibility of all three status views, because a recycled
                // row may still carry the layout from another branch.
                holder.deviceStatue.setVisibility(View.VISIBLE);
                holder.deviceTemp.setVisibility(View.GONE);
                holder.deviceHudimity.setVisibility(View.GONE);
            }
        } else if (status != null && status.equals("0")) {
            // "0" is shown as offline, with both name and status in grey.
            holder.deviceName.setTextColor(context.getResources().getColor(R.color.color999999));
            holder.deviceStatue.setTextColor(context.getResources().getColor(R.color.color999999));
            holder.deviceStatue.setText(context.getResources().getText(R.string.soket_offline));
            holder.deviceStatue.setVisibility(View.VISIBLE);
            holder.deviceTemp.setVisibility(View.GONE);
            holder.deviceHudimity.setVisibility(View.GONE);
        } else if (status != null && status.equals("3")) {  //阿里云鉴权失败
            holder.deviceName.setTextColor(context.getResources().getColor(R.color.color999999));
            // The status text is red and comes from a separate error string.
            holder.deviceStatue.setTextColor(context.getResources().getColor(R.color.red));
            holder.deviceStatue.setText(context.getResources().getText(R.string.ali_device_pass_error));
            holder.deviceStatue.setVisibility(View.VISIBLE);
            holder.deviceTemp.setVisibility(View.GONE);
            holder.deviceHudimity.setVisibility(View.GONE);
        } else {
            // A null status or any other value is shown as connecting, with the name in the online
            // colour.
            holder.deviceName.setTextColor(context.getResources().getColor(R.color.color333333));
            holder.deviceStatue.setTextColor(context.getResources().getColor(R.color.color999999));
            holder.deviceStatue.setText(context.getResources().getText(R.string.soket_connecting));
            holder.deviceStatue.setVisibility(View.VISIBLE);
            holder.deviceTemp.setVisibility(View.GONE);
            holder.deviceHudimity.setVisibility(View.GONE);
        }

    }

    private int getDataPosition(RecyclerView.ViewHolder holder) {
        // getPosition gives the holder's layout position, which counts the header row when one is
        // set.
        int dataPosition = holder.getPosition();
        if (headerView != null) {
            dataPosition = dataPosition - 1;
        }
        return dataPosition;
    }

    //是否为头布局的位置
    public boolean isHeaderPosition(int position) {
        // Tests only position == 0, whether or not a header is set.
        return position == 0;
    }
}
