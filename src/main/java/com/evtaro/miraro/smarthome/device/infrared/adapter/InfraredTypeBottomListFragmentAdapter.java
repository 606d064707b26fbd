/*
 * Shows a list of strings in a RecyclerView with at most one selected row, which is marked by a
 * visible icon. The index is kept in selectedPosition. setSelectedPosition, selectItem and row
 * taps all change it and redraw the affected rows through onBindViewHolder. A tap selects only
 * when a listener is set, and the listener hears the position after the selection has moved.
 */
package com.evtaro.miraro.smarthome.device.infrared.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtaro.miraro.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class InfraredTypeBottomListFragmentAdapter extends RecyclerView.Adapter<InfraredTypeBottomListFragmentAdapter.ViewHolder> {

    private int selectedPosition = -1;
    private List<String> items = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so changes on either side are shared.
     */
    public InfraredTypeBottomListFragmentAdapter(List<String> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String itemsBean = items.get(position);
        holder.tvDeviceName.setText(itemsBean);
        holder.layoutControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Uses the holder's position at click time, not the bound one, because rows
                    // inserted or removed after binding shift it.
                    setSelectedPosition(holder.getAdapterPosition());
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // Both branches set visibility because a recycled holder keeps the icon state of the row
        // it showed before.
        if (position == selectedPosition) {
            holder.ivIconSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivIconSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public InfraredTypeBottomListFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_control_obj, parent, false);
        return new ViewHolder(view);
    }

    public void addItems(List<String> items) {
        int start = getItemCount();
        this.items.addAll(items);
        // Announces only the appended range. For example, 3 items plus 2 new ones gives start 3
        // and count 2.
        notifyItemRangeInserted(start, getItemCount() - start);
    }


    public void setSelectedPosition(int position) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = position;
        // Redraws the old row only if one was selected and it differs. Moving from 2 to 5 redraws
        // rows 2 and 5, while reselecting 5 redraws row 5 once.
        if (oldPosition >= 0 && oldPosition != position) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(position);
    }

    public void selectItem(String s) {
        // The loop does not stop at a match, so the last duplicate wins. For [A, B, A], selecting
        // A ends on index 2. If nothing matches, the selection is unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(s)) {
                setSelectedPosition(i);
            }
        }
    }

    public String getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            return items.get(selectedPosition);
        }
        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_device_select)
        ImageView ivIconSelect;
        @BindView(R.id.text_device_name)
        TextView tvDeviceName;
        @BindView(R.id.layout_control)
        RelativeLayout layoutControl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
