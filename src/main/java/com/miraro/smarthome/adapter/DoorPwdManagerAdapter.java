/*
 * Lists door-lock password entries in a RecyclerView, one DoorLockBean per row. Each row shows the
 * entry's attribute name with its ucode and a type label chosen by number_type, and every row gets
 * the same icon drawable. The list passed to the constructor is the adapter's backing store: clear
 * and addItems change it in place and then notify the view.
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

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.DoorLockBean;

import java.util.List;
import java.util.Locale;

public class DoorPwdManagerAdapter extends RecyclerView.Adapter<DoorPwdManagerAdapter.ViewHolder> {
    private List<DoorLockBean> list;
    private Context context;


    public DoorPwdManagerAdapter(Context context, List<DoorLockBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DoorLockBean bean = list.get(position);
        // Formatted as name followed by ucode in parentheses, e.g. attribute name "Front" with
        // ucode 12 gives "Front (12)".
        holder.tvDoorPasswordName.setText(String.format(Locale.getDefault(), "%s (%s)", bean.getAttr_name(), bean.getUcode()));
        // number_type values 1 to 5 map to the manager, normal, temp, limited and force labels.
        // Any other value sets no text, so the view keeps whatever it showed before.
        if (bean.getNumber_type() == 1) {
            holder.tvDoorPasswordType.setText(context.getText(R.string.door_manager_pwd));
        } else if (bean.getNumber_type() == 2) {
            holder.tvDoorPasswordType.setText(context.getText(R.string.door_normal_pwd));
        } else if (bean.getNumber_type() == 3) {
            holder.tvDoorPasswordType.setText(context.getText(R.string.door_temp_pwd));
        } else if (bean.getNumber_type() == 4) {
            holder.tvDoorPasswordType.setText(context.getText(R.string.door_limited_pwd));
        } else if (bean.getNumber_type() == 5) {
            holder.tvDoorPasswordType.setText(context.getText(R.string.door_force_pwd));
        }
        holder.ivDoorPasswordIcon.setImageResource(R.drawable.btn_ordinary);

    }

    public List<DoorLockBean> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows. clear, getItem and addItems call list methods directly, so
        // they need a non-null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_door_password_manage, parent, false);
        return new ViewHolder(v);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public DoorLockBean getItem(int position) {
        DoorLockBean selected = null;
        // Any position out of range, including -1, returns null instead of throwing.
        if (position >= 0 && position < list.size()) {
            selected = list.get(position);
        }
        return selected;
    }

    public void addItems(List<DoorLockBean> dates) {
        // The size is read before the append so the insert notice starts at the first new index: 3
        // existing entries plus 2 new ones notifies positions 3 and 4.
        int size = getItemCount();
        list.addAll(dates);
        notifyItemRangeInserted(size, dates.size());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_door_password_icon)
        ImageView ivDoorPasswordIcon;
        @BindView(R.id.iv_door_password_more)
        ImageView ivDoorPasswordMore;
        @BindView(R.id.tv_door_password_name)
        TextView tvDoorPasswordName;
        @BindView(R.id.tv_door_password_type)
        TextView tvDoorPasswordType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
