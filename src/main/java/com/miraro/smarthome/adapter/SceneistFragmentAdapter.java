/*
 * Lists scenes by name and tracks one selected position. Tapping a row's control layout records
 * that row as selected and reports its position to the OnItemClickListener. getSelectedScene later
 * turns the stored position back into a bean, and addScenes appends more scenes to the same list.
 */
package com.miraro.smarthome.adapter;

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
import com.evtaro.miraro.smarthome.bean.ScentLocalList;

import java.util.ArrayList;
import java.util.List;

public class SceneistFragmentAdapter extends RecyclerView.Adapter<SceneistFragmentAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's own list. addScenes therefore
     * writes into that list, and a null argument gives zero rows.
     */
    private List<ScentLocalList.SceneListBean> sceneList = new ArrayList<>();
    /**
     * -1 means nothing is selected, and getSelectedScene then returns null.
     */
    private int selectedPosition = -1;

    public SceneistFragmentAdapter(List<ScentLocalList.SceneListBean> scenelist, int defaultPostion) {
        sceneList = scenelist;
        selectedPosition = defaultPostion;
    }

    public int getItemCount() {
        return sceneList == null ? 0 : sceneList.size();
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {
        ScentLocalList.SceneListBean item = sceneList.get(position);

        //设备名称
        holder.tvDeviceName.setText(item.getScene_name());

        //click to change mode
        holder.layoutControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reads the position at click time, so rows inserted by addScenes after this
                    // bind do not make it stale. Selection changes only while a listener is set.
                    setSelectedPosition(holder.getAdapterPosition());
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        //remove the check image
        holder.ivIconSelect.setVisibility(View.GONE);

    }

    public SceneistFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneistFragmentAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_control_obj,parent,false));
    }

    public void addScenes(List<ScentLocalList.SceneListBean> sceneist) {
        // With 3 scenes and 2 added, positions 3 and 4 are announced as inserted.
        int originalLength = getItemCount();
        sceneList.addAll(sceneist);
        notifyItemRangeInserted(originalLength, sceneist.size());
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Only the newly selected row is redrawn.
        notifyItemChanged(position);
    }

    public ScentLocalList.SceneListBean getSelectedScene() {
        // Any out-of-range position, such as a default beyond the list end, gives null instead of
        // throwing.
        if (selectedPosition >= 0 && selectedPosition < sceneList.size()) {
            return sceneList.get(selectedPosition);
        } else {
            return null;
        }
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

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
