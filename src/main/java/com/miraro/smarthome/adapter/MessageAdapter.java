/*
 * Shows MessageBean entries, one row each with date, device name, content, a status mark and a
 * device icon chosen by type code. The constructor keeps the list it is given rather than a copy.
 * appendMessages adds to that list and updateMessage replaces entries in place; each sends the
 * matching change notification, so only the affected rows rebind. getMessages and getMessage hand
 * out the same list to callers.
 */
package com.miraro.smarthome.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private List<MessageBean> messages;

    public MessageAdapter(List<MessageBean> messages) {
        this.messages = messages;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_msg_date)
        TextView tvMsgDate;
        @BindView(R.id.iv_msg_status)
        ImageView ivMsgStatus;
        @BindView(R.id.tv_msg_content)
        TextView tvMsgContent;
        @BindView(R.id.tv_msg_device_name)
        TextView tvMsgDeviceName;
        @BindView(R.id.iv_device_image)
        ImageView ivMsgDeviceImage;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(final MessageAdapter.ViewHolder holder, final int position) {
        MessageBean bean = messages.get(position);
        holder.tvMsgDate.setText(bean.getDa_created_time());
        holder.tvMsgDeviceName.setText(bean.getDevice_name());
        holder.tvMsgContent.setText(bean.getMsg_content());
        // The status mark shows when already_view is above 0. INVISIBLE keeps the mark's space, so
        // the row layout does not shift.
        if(bean.getAlready_view()>0){
            holder.ivMsgStatus.setVisibility(View.VISIBLE);
        }else{
            holder.ivMsgStatus.setVisibility(View.INVISIBLE);
        }
        int type = bean.getType_code();
        // Each known type code picks a device drawable; codes 6 and 7 share one, as do 66 and 67.
        // Unknown codes set resource 0, which clears the image so a recycled row does not show the
        // previous icon.
        if (39 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.equipment_gateway_icon);
        } else if (14 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.add_icon_socket);//插座
        } else if (4 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.add_icon_infrared);//红外
        } else if (5 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.add_icon_menci);//门磁
        } else if (6 == type || 7 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.add_icon_smoke);//烟雾/气感
        } else if (47 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.add_icon_switch);//开关
        } else if (3 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.add_icon_lock);//门锁
        } else if (12 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.equipment_shake);//震动
        } else if(67 == type||66 == type){
            holder.ivMsgDeviceImage.setImageResource(R.drawable.add_icon_lamps);//灯
        }else if(8 == type){
            holder.ivMsgDeviceImage.setImageResource(R.drawable.add_icon_anxious);//紧急按钮
        }else{
            holder.ivMsgDeviceImage.setImageResource(0);
        }

    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    public MessageBean getMessage(int position) {
        // Returns null instead of throwing for an out-of-range position; for example, position 5
        // in a 5-item list gives null.
        if (position < 0 || position >= messages.size()) return null;
        return messages.get(position);
    }

    public void appendMessages(List<MessageBean> messages) {
        // The count before adding is where the inserted range starts. For example, 10 existing
        // plus 4 new notifies 4 rows from position 10.
        int l = getItemCount();
        this.messages.addAll(messages);
        notifyItemRangeInserted(l, getItemCount() - l);
    }

    public List<MessageBean> getMessages() {
        return messages;
    }

    public void updateMessage(int position, MessageBean message) {
        // Sets already_view to 0 on the given bean before storing it, so the rebound row hides its
        // status mark. The position must already exist in the list.
        message.setAlready_view(0);
        messages.set(position, message);
        notifyItemChanged(position);
    }
}
