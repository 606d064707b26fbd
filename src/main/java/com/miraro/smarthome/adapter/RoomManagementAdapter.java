/*
 * Lists rooms for management, each with a name and an icon chosen by comparing the room name to
 * localized room-name strings. A tap on a row reports its position and bean to an optional
 * listener.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.RoomBean;

import java.util.List;

public class RoomManagementAdapter extends RecyclerView.Adapter<RoomManagementAdapter.RoomManagementViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null. The click handler checks for null each time, so a tap with no listener does
     * nothing.
     */
    private OnRoomItemClickListener listener;
    private List<RoomBean> rooms;

    public interface OnRoomItemClickListener {
        void onItemClick(int i, RoomBean roomBean);
    }

    public RoomManagementAdapter(Context context, List<RoomBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rooms = list;
    }

    /**
     * A null list counts as empty, so no rows are bound.
     */
    public int getItemCount() {
        List<RoomBean> list = this.rooms;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void onBindViewHolder(RoomManagementViewHolder roomManagementViewHolder, int i) {
        List<RoomBean> list = this.rooms;
        if (list != null) {
            // Only guards direct calls, because the RecyclerView requests no bind when the count
            // is 0.
            if (list.size() == 0) {
                return;
            }
            final RoomBean roomBean = this.rooms.get(i);
            String roomName = roomBean.getRoomName();
            roomManagementViewHolder.nameText.setText(roomName);
            // Compares against string resources of the current locale. Unlike RoomAdapter, a name
            // that matches none of the five leaves the icon unchanged. A new holder then shows the
            // layout's own image, and a recycled one shows the icon of its previous room.
            if (this.context.getResources().getString(R.string.room_bedroom).equals(roomName)) {
                roomManagementViewHolder.typeIcon.setImageResource(R.drawable.my_img_woshi);
            } else if (this.context.getResources().getString(R.string.room_cookhouse).equals(roomName)) {
                roomManagementViewHolder.typeIcon.setImageResource(R.drawable.my_img_chu);
            } else if (this.context.getResources().getString(R.string.room_dining).equals(roomName)) {
                roomManagementViewHolder.typeIcon.setImageResource(R.drawable.my_img_can);
            } else if (this.context.getResources().getString(R.string.room_living).equals(roomName)) {
                roomManagementViewHolder.typeIcon.setImageResource(R.drawable.my_img_ke);
            } else if (this.context.getResources().getString(R.string.room_study).equals(roomName)) {
                roomManagementViewHolder.typeIcon.setImageResource(R.drawable.my_img_shu);
            }
            // Captures this bind's position and bean, and the tap reports those even if the list
            // has changed since.
            roomManagementViewHolder.root.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (RoomManagementAdapter.this.listener != null) {
                        RoomManagementAdapter.this.listener.onItemClick(i, roomBean);
                    }
                }
            });
        }
    }

    public RoomManagementViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with no parent, and the RecyclerView assigns default layout params when it adds
        // the row.
        return new RoomManagementViewHolder(this.inflater.inflate(R.layout.activity_room_management_adapter, null));
    }

    class RoomManagementViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public RelativeLayout root;
        public ImageView typeIcon;

        /**
         * Resolves the root, icon and name views once per holder, and binding later reuses them.
         */
        public RoomManagementViewHolder(View view) {
            super(view);
            this.root = (RelativeLayout) view.findViewById(R.id.activity_room_management_adapter_rl);
            this.typeIcon = (ImageView) view.findViewById(R.id.activity_room_management_adapter_type_iv);
            this.nameText = (TextView) view.findViewById(R.id.activity_room_management_adapter_name_tv);
            TextView textView = (TextView) view.findViewById(R.id.activity_room_management_adapter_number_tv);
            ImageView imageView = (ImageView) view.findViewById(R.id.activity_room_management_adapter_set_iv);
        }
    }
}
