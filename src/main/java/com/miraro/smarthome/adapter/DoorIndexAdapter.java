/*
 * Shows a fixed menu of door-lock actions in a RecyclerView, where each row's icon and label
 * depend only on its position and the items list sets only how many rows there are. The
 * constructor's viewType picks the menu: 5 gives open and record, and any other value gives open,
 * fingerprint, card, password, record and help. setItemEnabled switches the action icons on or off
 * and rebinds every row. Tapping a row's icon reports its position to the registered
 * OnItemClickListener.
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

import java.util.List;

public class DoorIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> items;
    /**
     * Height in pixels given to each inflated row. It is cast to int, so the fraction is dropped:
     * 120.7 gives 120.
     */
    private double itemHeight;
    /**
     * Chooses the menu in onBindViewHolder: 5 gives the two-entry menu and any other value the
     * six-entry one. It is separate from the RecyclerView view type that reaches
     * onCreateViewHolder.
     */
    private int viewType;
    private OnItemClickListener listener;
    /**
     * Starts true. In the six-entry menu it is applied to every icon except position 4.
     */
    private boolean enabled = true;


    public DoorIndexAdapter(Context context, List<String> items, double itemHeight, int viewType) {
        this.context = context;
        this.items = items;
        this.itemHeight = itemHeight;
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        // Only the list's size is used and its strings are never read. A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Two-entry menu, where only positions 0 and 1 get an icon and label. The enabled flag is
        // not applied in this mode.
        if (viewType == 5) {
            if (position == 0) {//开门
                viewHolder.sceneImagview.setBackgroundResource(R.drawable.door_switch_selctor);
                viewHolder.sceneTextview.setText(context.getResources().getString(R.string.door_open_text));
            } else if (position == 1) {//记录
                viewHolder.sceneImagview.setBackgroundResource(R.drawable.door_record_selctor);
                viewHolder.sceneTextview.setText(context.getResources().getString(R.string.door_record_text));
            }
        } else {
            if (position == 0) {//开门
                viewHolder.sceneImagview.setBackgroundResource(R.drawable.door_switch_selctor);
                viewHolder.sceneTextview.setText(context.getResources().getString(R.string.door_open_text));
            } else if (position == 1) {//指纹开门
                viewHolder.sceneImagview.setBackgroundResource(R.drawable.door_fingerprint_selctor);
                viewHolder.sceneTextview.setText(context.getResources().getString(R.string.door_finger_text));
            } else if (position == 2) {//刷卡开门
                viewHolder.sceneImagview.setBackgroundResource(R.drawable.door_card_selctor);
                viewHolder.sceneTextview.setText(context.getResources().getString(R.string.door_card_text));
            } else if (position == 3) {//密码开门
                viewHolder.sceneImagview.setBackgroundResource(R.drawable.door_pass_selctor);
                viewHolder.sceneTextview.setText(context.getResources().getString(R.string.door_pass_text));
            } else if (position == 4) {//记录
                viewHolder.sceneImagview.setBackgroundResource(R.drawable.door_record_selctor);
                viewHolder.sceneTextview.setText(context.getResources().getString(R.string.door_record_text));
            } else {//帮助
                viewHolder.sceneImagview.setBackgroundResource(R.drawable.door_help_selctor);
                viewHolder.sceneTextview.setText(context.getResources().getString(R.string.door_help_text));
            }
            // The record entry at position 4 stays enabled even after setItemEnabled(false)
            // disables the other actions.
            if (position != 4) {
                viewHolder.sceneImagview.setEnabled(enabled);
            } else {
                viewHolder.sceneImagview.setEnabled(true);
            }
        }
        // Each bind sets a new listener that captures this bind's position. The listener field is
        // read at click time, so a listener set after binding still receives clicks.
        viewHolder.sceneImagview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_doorlock, parent, false);
        // Replaces the layout's own height with itemHeight. Inflating against the parent without
        // attaching is what gives the root view layout params to change.
        v.getLayoutParams().height = (int) itemHeight;
        return new ViewHolder(v);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.scene_imagview)
        ImageView sceneImagview;
        @BindView(R.id.scene_textview)
        TextView sceneTextview;

        public ViewHolder(View view) {
            super(view);
            // Fills the two @BindView fields through DoorIndexAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemEnabled(boolean enabled) {
        this.enabled = enabled;
        // notifyDataSetChanged rebinds every row so each icon picks up the new enabled state.
        notifyDataSetChanged();
    }
}
