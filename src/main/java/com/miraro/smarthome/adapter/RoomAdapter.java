/*
 * Lists rooms, each with a name, an icon chosen by comparing the zone to localized room-name
 * strings, and a device count. A tap on a row reports its position and bean to an optional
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
import com.evtaro.miraro.smarthome.bean.RoomBeanTe;

import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null. It is read at click time, so setOnRoomClickListener can be called before or
     * after binding.
     */
    private OnRoomClickListener listener;
    private List<RoomBeanTe.RoomInfoBean> rooms;

    public interface OnRoomClickListener {
        void onItemClick(int i, RoomBeanTe.RoomInfoBean roomInfoBean);
    }

    public RoomAdapter(Context context, List<RoomBeanTe.RoomInfoBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rooms = list;
    }

    /**
     * A null list counts as empty, so the RecyclerView never binds a row in that case.
     */
    public int getItemCount() {
        List<RoomBeanTe.RoomInfoBean> list = this.rooms;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void onBindViewHolder(RoomViewHolder roomViewHolder, int i) {
        List<RoomBeanTe.RoomInfoBean> list = this.rooms;
        if (list != null) {
            // When getItemCount is 0 no bind is requested, so this check and the null check above
            // only guard direct calls.
            if (list.size() == 0) {
                return;
            }
            final RoomBeanTe.RoomInfoBean roomInfoBean = this.rooms.get(i);
            String zone = roomInfoBean.getZone();
            roomViewHolder.nameText.setText(zone);
            // Compares against string resources of the current locale, so a zone stored in another
            // language matches none of them. Unmatched zones get the living-room icon. For
            // example, a zone equal to the room_dining text gets the dining icon, and "Garage"
            // gets the living-room icon.
            if (this.context.getResources().getString(R.string.room_bedroom).equals(zone)) {
                roomViewHolder.typeIcon.setImageResource(R.drawable.fj_img_bedroom);
            } else if (this.context.getResources().getString(R.string.room_cookhouse).equals(zone)) {
                roomViewHolder.typeIcon.setImageResource(R.drawable.fj_img_cookhouse);
            } else if (this.context.getResources().getString(R.string.room_dining).equals(zone)) {
                roomViewHolder.typeIcon.setImageResource(R.drawable.fj_img_dining);
            } else if (this.context.getResources().getString(R.string.room_living).equals(zone)) {
                roomViewHolder.typeIcon.setImageResource(R.drawable.fj_img_living);
            } else {
                roomViewHolder.typeIcon.setImageResource(R.drawable.fj_img_living);
            }
            // Shows the count followed by a fixed text suffix; for example, 3 shows as "3" plus
            // that suffix.
            roomViewHolder.numberText.setText(roomInfoBean.getNum() + "个设备");
            roomViewHolder.root.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (RoomAdapter.this.listener != null) {
                        // Reports the position that was passed at bind time, not a position looked
                        // up when the tap happens.
                        RoomAdapter.this.listener.onItemClick(i, roomInfoBean);
                    }
                }
            });
        }
    }

    public RoomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates without a parent, so when the RecyclerView adds the row it supplies default
        // layout params from its layout manager.
        return new RoomViewHolder(this.inflater.inflate(R.layout.fragment_room_adapter, null));
    }

    public void setOnRoomClickListener(OnRoomClickListener onRoomClickListener) {
        this.listener = onRoomClickListener;
    }

    /**
     * Holds the four row views, each found once when the holder is created.
     */
    class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView numberText;
        public RelativeLayout root;
        public ImageView typeIcon;

        public RoomViewHolder(View view) {
            super(view);
            this.root = (RelativeLayout) view.findViewById(R.id.fragment_room_adapter_rl);
            this.typeIcon = (ImageView) view.findViewById(R.id.fragment_room_adapter_type_iv);
            this.nameText = (TextView) view.findViewById(R.id.fragment_room_adapter_name_tv);
            this.numberText = (TextView) view.findViewById(R.id.fragment_room_adapter_number_tv);
        }
    }
}
