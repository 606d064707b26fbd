/*
 * Lists MessageDetailBean entries for one device; the single type code given to the constructor
 * picks the same device icon for every row. Each row shows the entry's time and content. For type
 * code 12 a row also shows the first attached picture, loaded with Glide, and a label with the
 * picture count; other types hide both views. appendDetails adds to the list held by the adapter
 * and notifies only the new range.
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.MessageDetailBean;

import java.util.List;

public class MessageDetailAdapter extends RecyclerView.Adapter<MessageDetailAdapter.ViewHolder> {

    private Context context;
    /**
     * Device type code for the whole list; it decides both the icon and whether the photo area is
     * shown.
     */
    private int type;
    private List<MessageDetailBean> details;

    public MessageDetailAdapter(Context context, int type, List<MessageDetailBean> details) {
        this.context = context;
        this.type = type;
        this.details = details;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_msg_detail_date)
        TextView tvMsgDetailDate;
        @BindView(R.id.iv_msg_detail_image)
        ImageView ivMsgDeviceImage;
        @BindView(R.id.tv_msg_detail_content)
        TextView tvMsgDetailContent;
        @BindView(R.id.iv_msg_detail_photo)
        ImageView ivMsgDevicePhoto;
        @BindView(R.id.tv_msg_tips)
        TextView tv_msg_tips;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(final MessageDetailAdapter.ViewHolder holder, final int position) {
        int type = this.type;
        // Codes 6 and 7 map to the same drawable. Unknown codes set resource 0 to clear any icon
        // left by a recycled row.
        if (39 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.equipment_gateway_icon);
        } else if (14 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.add_icon_socket);//插座
        } else if (4 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.add_icon_infrared);//红外
        } else if (5 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.add_icon_menci);//门磁
        } else if (7 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.add_icon_smoke);//气感
        } else if (6 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.add_icon_smoke);// 烟雾
        } else if (47 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.add_icon_switch);//开关
        } else if (3 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.add_icon_lock);//门锁
        } else if (12 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.equipment_shake);//震动
        } else if (8 == type) {
            holder.ivMsgDeviceImage.setImageResource(R.drawable.add_icon_anxious);//紧急按钮
        } else {
            holder.ivMsgDeviceImage.setImageResource(0);
        }

        MessageDetailBean detailBean = details.get(position);
        holder.tvMsgDetailDate.setText(detailBean.getCreated_time());
        holder.tvMsgDetailContent.setText(detailBean.getMsg_content());

        // Visibility is set in both branches because views are recycled between rows.
        if (12 == this.type) {
            holder.ivMsgDevicePhoto.setVisibility(View.VISIBLE);
            holder.tv_msg_tips.setVisibility(View.VISIBLE);
            List<MessageDetailBean.PictureBean> pictureBeanList = detailBean.getPicture();
            // Only the first picture is displayed, while the label counts them all; for example, 3
            // pictures show picture 0 and a count of 3.
            if (pictureBeanList != null && pictureBeanList.size() >= 1) {
                holder.tv_msg_tips.setText("共" + pictureBeanList.size() + "张");
                // Glide crops the image to fill the view, caches it on disk, and shows the default
                // image while loading or on error.
                com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> cropOptions = com.bumptech.glide.Glide.with(context)
                        .load(pictureBeanList.get(0).getAbs_path())
                        .centerCrop();
                cropOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                cropOptions.placeholder(R.drawable.img_jpush_default);
                cropOptions.error(R.drawable.img_jpush_default);
                cropOptions.into(holder.ivMsgDevicePhoto);
            } else {
                holder.tv_msg_tips.setText("");
                // Cancels any load still aimed at this recycled view before blanking it, so an
                // earlier request cannot fill it later.
                com.bumptech.glide.Glide.with(context).clear(holder.ivMsgDevicePhoto);
                holder.ivMsgDevicePhoto.setImageDrawable(null);
            }
        } else {
            holder.ivMsgDevicePhoto.setVisibility(View.GONE);
            holder.tv_msg_tips.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public MessageDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message_detail, parent, false);
        return new ViewHolder(view);
    }

    public void appendDetails(List<MessageDetailBean> details) {
        int l = getItemCount();
        // For example, 20 existing and 10 appended details notifies 10 inserted rows starting at
        // 20.
        this.details.addAll(details);
        notifyItemRangeInserted(l, getItemCount() - l);
    }

    /**
     * Returns the list itself, so changes made through it bypass the adapter's notifications.
     */
    public List<MessageDetailBean> getDetails() {
        return details;
    }
}
