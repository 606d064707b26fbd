/*
 * Shows an array of drawable resource ids as tappable icons and reports which one was tapped. Each
 * bound row sets its image from iconIds. On a click, it passes that resource id and its row
 * position to the OnIconClickListener set through setListener.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtaro.miraro.smarthome.R;

public class ScentIconPopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference as passed in; there is one row per entry.
     */
    private int[] iconIds;

    public ScentIconPopAdapter(Context context, int[] orderIconIds) {
        iconIds = orderIconIds;
    }

    public int getItemCount() {
        return iconIds.length;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;

        if (iconIds.length < 1) {
            return;
        }

        // Captured as final so the click reports the id bound to this row; for example, a tap on
        // row 2 reports iconIds[2].
        final int iconId = iconIds[position];

        //icon src
        viewHolder.iconImageview.setImageResource(iconId);

        //icon click
        viewHolder.iconImageview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIconClick(iconId, position);
                }
            }
        });

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scene_icon_dialog, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_scene_icon_dialog_iv)
        ImageView iconImageview;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Null until setListener is called; taps are ignored until then.
     */
    private OnIconClickListener listener;

    public void setListener(OnIconClickListener listener) {
        this.listener = listener;
    }

    public interface OnIconClickListener {
        void onIconClick(int iconResId, int position);
    }

}
