/*
 * Shows a single-choice list of socket types, each row with a name, an icon and a check mark on
 * the selected row. The list and the starting selection come from the constructor. addSockets
 * appends more entries plus an "other" entry. setSelectedPosition and selectByName move the check
 * mark by redrawing only the old and new rows. Taps are passed to the listener as the row's
 * current position, and getSelectedSocket reads back the chosen entry, or null when the selection
 * is out of range.
 */
package com.evtaro.miraro.smarthome.adapter.expand;

import android.content.Context;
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
import com.evtaro.miraro.smarthome.bean.SocketBean;

import java.util.ArrayList;
import java.util.List;

public class ExAddSocketAdapter extends RecyclerView.Adapter<ExAddSocketAdapter.ViewHolder> {
    private List<SocketBean> socketBeans = new ArrayList<>();
    private Context context;
    /**
     * -1 means nothing is selected; any value outside 0..size-1 also makes getSelectedSocket
     * return null.
     */
    private int selectedPosition = -1;//当前选中的位置

    private SocketItemClickListener itemClickListener;

    /**
     * The list passed in is kept as the same object and later appended to by addSockets; the
     * context supplies the "other" strings.
     */
    public ExAddSocketAdapter(List<SocketBean> socketBeans, int selectedPosition, Context context) {
        this.context = context;
        this.socketBeans = socketBeans;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return socketBeans == null ? 0 : socketBeans.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SocketBean socketBean = socketBeans.get(position);
        // 进行选中标记
        if (position == selectedPosition) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        // 设置item的信息
        holder.tvDeviceName.setText(socketBean.getType_name());
        // The "other" entry is recognised by its localized name and gets a bundled drawable, since
        // addSockets sets no icon on it.
        if (socketBean.getType_name().equals(context.getString(R.string.ali_device_name_other))) {
            // 其他选项
            Glide.with(holder.ivIcon.getContext()).load(R.drawable.product_other).into(holder.ivIcon);
        } else {
            Glide.with(holder.ivIcon.getContext()).load(socketBean.getIcon()).into(holder.ivIcon);
        }
        // item 中点击事件
        holder.layoutAddSocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null) {
                    // getAdapterPosition is read at click time, so the listener gets the row's
                    // current index even if items were inserted after this bind; it is -1 for a
                    // row no longer in the adapter.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_add_socket, parent, false);
        return new ViewHolder(v);
    }

    /**
     * 批量添加插座，并在末尾追加"其他"选项
     */
    public void addSockets(List<SocketBean> list) {
        // Example: with 3 items and a list of 2, socketCount is 3, the list grows to 6 with the
        // "other" entry, and rows 3 to 5 are announced as inserted.
        int socketCount = getItemCount();
        socketBeans.addAll(list);
        SocketBean socketBean = new SocketBean();
        socketBean.setAli_genie_code("outlet");
        socketBean.setType_name(context.getString(R.string.ali_device_name_other));
        socketBean.setType_desc(context.getString(R.string.ali_device_name_def));
        // Each call appends its own "other" entry after the new batch.
        socketBeans.add(socketBean);
        notifyItemRangeInserted(socketCount, getItemCount() - socketCount);
    }

    public void setItemClickListener(SocketItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 根据插座的name 来设置选中状态
     */
    public void selectByName(String socketName) {
        // 遍历所有插座，查找哪一个和socketName 相等
        for(int i = 0; i< socketBeans.size(); i++) {
            // Every match calls setSelectedPosition, so with duplicate names the last match stays
            // selected; with no match the selection is unchanged.
            if(socketBeans.get(i).getType_name().equals(socketName)) {
                setSelectedPosition(i);
            }
        }
    }
    public void setSelectedPosition(int selectedPosition) {
        int previousPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // The old row is redrawn only when it differs from the new one and is a real index: moving
        // from 2 to 5 refreshes rows 2 and 5, while moving from -1 refreshes only row 5.
        if (previousPosition != selectedPosition && previousPosition >= 0 && previousPosition < getItemCount()) {
            notifyItemChanged(previousPosition);
        }
        // 更新选中的position 为好的状态
        notifyItemChanged(selectedPosition);
    }

    public SocketBean getSelectedSocket() {
        if(selectedPosition < 0 || selectedPosition >= socketBeans.size()) {
            return null;
        } else {
            return socketBeans.get(selectedPosition);
        }
    }

    public interface SocketItemClickListener {
        public void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_select)
        ImageView ivSelect;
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
