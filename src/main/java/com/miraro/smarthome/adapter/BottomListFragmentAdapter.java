/*
 * RecyclerView adapter that keeps one selected index. Binding shows the check icon only on the row
 * at that index, and a tap moves the selection and then reports the row to the listener.
 * setSelectedName and setSelectedPosition change the selection from outside, and getSelectedArea
 * reads it back with a range check.
 */
package com.miraro.smarthome.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.ExListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of areas for BottomFragmentPositionListDialog. The check icon marks the
 * selected row; a tap selects the row before the listener is told.
 */
public class BottomListFragmentAdapter extends RecyclerView.Adapter<BottomListFragmentAdapter.ViewHolder> {
    private List<ExListBean.AreaBean> areas = new ArrayList<>();
    /**
     * -1 means no row is selected; the constructor's position argument replaces it.
     */
    private int selectedPosition = -1;
    private OnAreaItemClickListener listener;

    public BottomListFragmentAdapter(List<ExListBean.AreaBean> areas, int position) {
        this.areas = areas;
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return areas == null ? 0 : areas.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvDeviceName.setText(areas.get(position).getArea());
        // The position is read at click time through getAdapterPosition, not captured at bind
        // time, so a row that has moved reports where it is now.
        holder.layoutControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing, not even change the selection.
                if (listener != null) {
                    // Selecting comes first, so a listener that calls getSelectedArea already gets
                    // the tapped area.
                    setSelectedPosition(holder.getAdapterPosition());
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // Set on every bind because rows are recycled; a reused row would otherwise keep the
        // previous row's check icon.
        holder.ivIconSelect.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_control_obj, parent, false));
    }

    /**
     * The selection stays an index and now refers to whatever area sits at that index;
     * setSelectedName marks the area again by its name.
     */
    public void setAreas(List<ExListBean.AreaBean> areas) {
        this.areas = areas;
        notifyDataSetChanged();
    }

    /**
     * Marks the area with this name; a null or unknown name leaves nothing marked.
     */
    public void setSelectedName(String name) {
        // Reset first, so a null or unknown name ends with nothing marked. With areas [Kitchen,
        // Bedroom], "Bedroom" gives 1 and "Attic" gives -1; if names repeat, the first match wins.
        selectedPosition = -1;
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getArea() != null && areas.get(i).getArea().equals(name)) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Not range-checked; an index outside the list marks no row, and getSelectedArea then returns
     * null.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Returns null while no valid row is selected.
     */
    public ExListBean.AreaBean getSelectedArea() {
        // For example, with three areas, index 2 returns the third one, while -1 or 3 return null.
        if (selectedPosition >= 0 && selectedPosition < areas.size()) {
            return areas.get(selectedPosition);
        }
        return null;
    }

    public void setListener(OnAreaItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnAreaItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIconSelect;
        TextView tvDeviceName;
        RelativeLayout layoutControl;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIconSelect = (ImageView) itemView.findViewById(R.id.iv_device_select);
            tvDeviceName = (TextView) itemView.findViewById(R.id.text_device_name);
            layoutControl = (RelativeLayout) itemView.findViewById(R.id.layout_control);
        }
    }
}
