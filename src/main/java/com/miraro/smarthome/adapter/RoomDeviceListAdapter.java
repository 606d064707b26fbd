/*
 * Shows a list of device beans as RecyclerView rows, each with an icon, a name, a status text and,
 * for one type, temperature and humidity. onCreateViewHolder inflates adapter_index, and the
 * Holder binds its views. onBindViewHolder then picks the name, wires both click handlers and the
 * icon, and passes status colours, texts and visibility to bindStatus. Clicks go to the
 * OnDeviceActionListener set through setListener. That field is read at click time, so it may be
 * set before or after rows are bound.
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
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import lib.tools.util.log.Logger;

import java.util.List;

public class RoomDeviceListAdapter extends RecyclerView.Adapter<RoomDeviceListAdapter.Holder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference as passed in; a null list gives zero rows.
     */
    private List<IndexCommonDeviceBean.DevicesListBean> devices;

    public RoomDeviceListAdapter(Context context, List<IndexCommonDeviceBean.DevicesListBean> list) {
        this.context = context;
        this.devices = list;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return devices != null ? devices.size() : 0;
    }

    @Override
    public void onBindViewHolder(RoomDeviceListAdapter.Holder holder, final int position) {
        // A null entry skips all binding, so the row keeps the texts, icon and listeners from its
        // earlier use.
        final IndexCommonDeviceBean.DevicesListBean bean = devices.get(position);
        if (bean == null) {
            return;
        }
        String device_uid = bean.getDevice_uid();
        if (device_uid != null && !device_uid.equals("")) {
            if (device_uid.length() >= 5) {
                device_uid = device_uid.substring(device_uid.length() - 4, device_uid.length());
            }
        }
        // The suffix follows the vender type: with name "Lamp", type 1 gives "Lamp(b)", type 2
        // gives "Lamp(a)", and any other value leaves "Lamp".
        String device_name = bean.getDevice_name();
        if (bean.getVender_type() == 1) {
            device_name = device_name + "(b)";
        } else if (bean.getVender_type() == 2) {
            device_name = device_name + "(a)";
        }

        // Type codes 39 and 12 show the gateway name instead, so the vender suffix never appears
        // for them.
        if (bean.getType_code() == 39 || bean.getType_code() == 12) {
            holder.deviceName.setText(bean.getGateway_name());
        } else {
            holder.deviceName.setText(device_name);
        }
        // Listeners are set on every bind because holders are recycled; each listener keeps the
        // position and bean of this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, bean);
                }
            }
        });

        holder.deviceSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSetClick(position, bean);
                }
            }
        });
        // The first matching branch wins. The fixed type codes are tested before the camera
        // product ids, so a row with type code 14 gets the socket icon even if its product id
        // matches a camera constant.
        int type_code = bean.getType_code();
        if (39 == type_code) {
            holder.deviceImg.setBackgroundResource(R.drawable.add_icon_gateway);
        } else if (14 == type_code) {
            holder.deviceImg.setBackgroundResource(R.drawable.add_icon_socket);
        } else if (4 == type_code) {
            holder.deviceImg.setBackgroundResource(R.drawable.add_icon_infrared);
        } else if (5 == type_code) {
            holder.deviceImg.setBackgroundResource(R.drawable.add_icon_menci);
        } else if (7 == type_code) {
            holder.deviceImg.setBackgroundResource(R.drawable.add_icon_smoke);
        } else if (47 == type_code) {
            holder.deviceImg.setBackgroundResource(R.drawable.add_icon_switch);
        } else if (3 == type_code) {
            holder.deviceImg.setBackgroundResource(R.drawable.add_icon_lock);
        } else if (bean.getProduct_id() == DDSmartConstants.CAMERAIPCW05RODUCT
                || bean.getProduct_id() == DDSmartConstants.CAMERARODUCT
                || bean.getProduct_id() == DDSmartConstants.CAMERAIPCW06RODUCT
                || bean.getProduct_id() == DDSmartConstants.CAMERAD02RODUCT
                || bean.getProduct_id() == DDSmartConstants.SMART_ANFANG
                || DDSmartConstants.CAMERAD0SAFE == type_code) {
            holder.deviceImg.setBackgroundResource(R.drawable.add_icon_camera);
        } else if (60 == type_code) {
            holder.deviceImg.setBackgroundResource(R.drawable.add_icon_sound);
        } else if (17 == type_code) {
            holder.deviceImg.setBackgroundResource(R.drawable.add_icon_wen);
        } else if (19 == type_code) {
            holder.deviceImg.setBackgroundResource(R.drawable.add_icon_curtain);
        } else if (13 == type_code || 66 == type_code ||
                67 == type_code) {
            holder.deviceImg.setBackgroundResource(R.drawable.add_icon_lamps);
        } else if (62 == type_code) {
            holder.deviceImg.setBackgroundResource(R.drawable.add_icon_control);
        } else if (65 == type_code) {
            holder.deviceImg.setBackgroundResource(R.drawable.add_icon_valve);
        } else if (8 == type_code) {
            holder.deviceImg.setBackgroundResource(R.drawable.add_icon_anxious);
        } else {
            // Resetting to 0 removes the icon a recycled holder still shows from its previous row.
            holder.deviceImg.setBackgroundResource(0);
        }


        // Runs last, so its text colour replaces any earlier one on the name view; the name text
        // itself is left as set above.
        bindStatus(holder, bean);
    }

    @Override
    public RoomDeviceListAdapter.Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_index, null);
        Holder holder = new Holder(view);
        return holder;
    }

    /**
     * The fields are package-visible so the matching _ViewBinding class can assign them directly.
     */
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
            // ButterKnife.bind finds RoomDeviceListAdapter$Holder_ViewBinding for this class and
            // runs its constructor, which fills all six fields.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Picks one of four looks from the status string: "1" shows the soket_online text, "0" the
     * offline text, "3" the pass-error text in red, and anything else, including null, the
     * connecting text. Every branch sets the visibility of all three status views, so a recycled
     * row never keeps the layout of its earlier device.
     */
    private void bindStatus(RoomDeviceListAdapter.Holder holder, IndexCommonDeviceBean.DevicesListBean bean) {
        String status = bean.getDstatus();
        int type = bean.getDtype_code();
        Logger.log("IndexAdapter", "status:" + status + ";type:" + type);
        if (status != null && status.equals("1")) {
            holder.deviceName.setTextColor(context.getResources().getColor(R.color.color333333));
            holder.deviceStatue.setTextColor(context.getResources().getColor(R.color.color17ddb2));
            holder.deviceStatue.setText(context.getResources().getText(R.string.soket_online));
            // Only online rows of type 17 swap the status text for the temperature and humidity
            // views.
            if (17 == type) {
                holder.deviceStatue.setVisibility(View.GONE);
                holder.deviceTemp.setVisibility(View.VISIBLE);
                holder.deviceHudimity.setVisibility(View.VISIBLE);
                // A value is shown only if it carries its unit: "23℃" is shown as is, while "23"
                // or null shows "--". Humidity likewise needs "%", so "45%" is shown.
                if (bean.getTemp() == null || !bean.getTemp().contains("℃")) {
                    holder.deviceTemp.setText("--");
                } else {
                    if (bean.getTemp() != null)
                        holder.deviceTemp.setText(bean.getTemp());
                }
                if (bean.getHumidity() == null || !bean.getHumidity().contains("%")) {
                    holder.deviceHudimity.setText("--");
                } else {
                    if (bean.getHumidity() != null)
                        holder.deviceHudimity.setText(bean.getHumidity());
                }
            } else {
                holder.deviceStatue.setVisibility(View.VISIBLE);
                holder.deviceTemp.setVisibility(View.GONE);
                holder.deviceHudimity.setVisibility(View.GONE);
            }

        } else if (status != null && status.equals("0")) {
            holder.deviceName.setTextColor(context.getResources().getColor(R.color.color999999));
            holder.deviceStatue.setTextColor(context.getResources().getColor(R.color.color999999));
            holder.deviceStatue.setText(context.getResources().getText(R.string.soket_offline));
            holder.deviceStatue.setVisibility(View.VISIBLE);
            holder.deviceTemp.setVisibility(View.GONE);
            holder.deviceHudimity.setVisibility(View.GONE);
        } else if (status != null && status.equals("3")) {
            holder.deviceName.setTextColor(context.getResources().getColor(R.color.color999999));
            holder.deviceStatue.setTextColor(context.getResources().getColor(R.color.red));
            holder.deviceStatue.setText(context.getResources().getText(R.string.ali_device_pass_error));
            holder.deviceStatue.setVisibility(View.VISIBLE);
            holder.deviceTemp.setVisibility(View.GONE);
            holder.deviceHudimity.setVisibility(View.GONE);
        } else {
            holder.deviceName.setTextColor(context.getResources().getColor(R.color.color333333));
            holder.deviceStatue.setTextColor(context.getResources().getColor(R.color.color999999));
            holder.deviceStatue.setText(context.getResources().getText(R.string.soket_connecting));
            holder.deviceStatue.setVisibility(View.VISIBLE);
            holder.deviceTemp.setVisibility(View.GONE);
            holder.deviceHudimity.setVisibility(View.GONE);
        }
    }


    /**
     * Null until setListener is called; until then every click is ignored.
     */
    private OnDeviceActionListener listener;

    public void setListener(OnDeviceActionListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the position and bean captured when the row was last bound.
     */
    public interface OnDeviceActionListener {
        void onItemClick(int position, IndexCommonDeviceBean.DevicesListBean bean);

        void onSetClick(int position, IndexCommonDeviceBean.DevicesListBean bean);
    }
}
