/*
 * Lists switches as rows showing an icon and a name, backed by the list handed to the constructor.
 * addSwitch appends one row and renameSwitch edits one in place. Each of them notifies only the
 * affected row, so the RecyclerView redraws just that item. Row taps go to the listener with the
 * row's current adapter position, which the caller can pass to getSwitch or renameSwitch.
 */
package com.evtaro.miraro.smarthome.adapter.expand;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.SwitchBean;

import java.util.ArrayList;
import java.util.List;

public class ExAddSwitchAdapter extends RecyclerView.Adapter<ExAddSwitchAdapter.ViewHolder> {
    private List<SwitchBean> switchBeans = new ArrayList<>();

    private SwitchItemClickListener itemClickListener;

    public ExAddSwitchAdapter(List<SwitchBean> switchBeans) {
        // The given list is kept as the same object, and addSwitch appends to it directly.
        this.switchBeans = switchBeans;
    }

    @Override
    public int getItemCount() {
        return switchBeans == null ? 0 : switchBeans.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SwitchBean switchBean = switchBeans.get(position);
        holder.tvDeviceName.setText(switchBean.getName());
        Glide.with(holder.ivIcon.getContext()).load(switchBean.getIcon()).into(holder.ivIcon);
        // item 中点击事件
        holder.layoutAddSocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null) {
                    // The position is read when the tap happens, not when the row was bound, so
                    // later inserts don't make it stale; it is -1 for a row no longer in the
                    // adapter.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_add_switch, parent, false);
        return new ViewHolder(v);
    }

    public void addSwitch(SwitchBean switchBean) {
        switchBeans.add(switchBean);
        // After the add the new item is last, so its index is size-1: for example, 4 items become
        // 5 and row 4 is announced.
        notifyItemInserted(getItemCount() - 1);
    }
    public void renameSwitch(String name, int position) {
        // There is no bounds check here, so an index outside the list throws
        // IndexOutOfBoundsException from List.get, unlike getSwitch.
        switchBeans.get(position).setName(name);
        notifyItemChanged(position);
    }
    public SwitchBean getSwitch(int position) {
        // Out-of-range positions, including -1 from a removed row, give null instead of throwing.
        if(position >= 0 && position < switchBeans.size()) {
            SwitchBean switchBean = switchBeans.get(position);
            return switchBean;
        }

        return null;
    }
    public void setItemClickListener(SwitchItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface SwitchItemClickListener{
        public void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_device_icon)
        ImageView ivIcon;
        @BindView(R.id.text_device_name)
        TextView tvDeviceName;
        @BindView(R.id.layout_add_socket)
        RelativeLayout layoutAddSocket;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
