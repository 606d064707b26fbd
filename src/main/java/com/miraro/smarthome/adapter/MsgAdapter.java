/*
 * Shows a chat-style message list in which every row inflates one layout that holds both a
 * received bubble and a sent bubble. Binding shows one bubble and hides the other according to the
 * message type.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.MsgEntity;

import java.util.List;

/**
 * The messages list must be non-null, because getItemCount and onBindViewHolder use it without a
 * check.
 */
public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.MsgViewHolder> {
    private Context context;
    private List<MsgEntity> messages;

    public MsgAdapter(Context context, List<MsgEntity> list) {
        this.messages = list;
        this.context = context;
    }

    public void onBindViewHolder(MsgViewHolder msgViewHolder, int i) {
        MsgEntity msgEntity = this.messages.get(i);
        // Type 2 shows the received layout and type 1 shows the sent layout. Any other type
        // changes nothing, so a recycled holder keeps the visibility and text of the item it
        // showed before.
        if (msgEntity.getType() == 2) {
            msgViewHolder.sendLayout.setVisibility(View.GONE);
            msgViewHolder.revLayout.setVisibility(View.VISIBLE);
            msgViewHolder.revText.setText(msgEntity.getContent());
        } else if (msgEntity.getType() == 1) {
            msgViewHolder.revLayout.setVisibility(View.GONE);
            msgViewHolder.sendLayout.setVisibility(View.VISIBLE);
            msgViewHolder.sendText.setText(msgEntity.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    /**
     * Inflates with the parent but without attaching, so the row's layout params are resolved
     * against the RecyclerView and the RecyclerView itself adds the row.
     */
    public MsgViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MsgViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_msg_item, viewGroup, false));
    }

    public static class MsgViewHolder extends RecyclerView.ViewHolder {
        LinearLayout revLayout;
        TextView revText;
        LinearLayout sendLayout;
        TextView sendText;

        /**
         * Each holder runs its four view lookups once, and every later bind reuses them.
         */
        public MsgViewHolder(View view) {
            super(view);
            this.revLayout = (LinearLayout) view.findViewById(R.id.rev_layout);
            this.sendLayout = (LinearLayout) view.findViewById(R.id.send_layout);
            this.revText = (TextView) view.findViewById(R.id.rev_tv);
            this.sendText = (TextView) view.findViewById(R.id.send_tv);
        }
    }
}
