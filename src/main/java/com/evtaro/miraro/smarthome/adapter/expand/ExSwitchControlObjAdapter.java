/*
 * Shows a single-choice list of control targets by device name, with a mark on the selected row.
 * The initial list and selection come from the constructor. addControls appends rows, and a tap,
 * selectByName or setSelectedPosition moves the selection by redrawing the old and new rows. A tap
 * first updates the selection and then reports the row position to the listener.
 * getSelectedControl returns the chosen bean, or null when nothing valid is selected.
 */
package com.evtaro.miraro.smarthome.adapter.expand;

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
import com.evtaro.miraro.smarthome.bean.SwitchControlBean;

import java.util.ArrayList;
import java.util.List;

public class ExSwitchControlObjAdapter extends RecyclerView.Adapter<ExSwitchControlObjAdapter.ViewHolder> {
    private List<SwitchControlBean> controlBeans = new ArrayList<>();

    private SwitchControlItemClickListener itemClickListener;
    /**
     * -1 stands for no selection; getSelectedControl treats any index outside the list as none.
     */
    private int selectedPosition = -1;

    public ExSwitchControlObjAdapter(List<SwitchControlBean> controlBeans, int selectedPosition) {
        this.controlBeans = controlBeans;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return controlBeans == null ? 0 : controlBeans.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SwitchControlBean controlBean = controlBeans.get(position);
        holder.tvDeviceName.setText(controlBean.getDevice_name());
        holder.layoutControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null) {
                    // The selection changes on tap only while a listener is set; the listener then
                    // sees the new selection already applied, so it can call getSelectedControl.
                    setSelectedPosition(holder.getAdapterPosition());
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }

            }
        });
        // The mark is set on every bind, both ways, because recycled holders keep the visibility
        // from the row they showed before.
        if(position == selectedPosition) {
            holder.ivIconSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivIconSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_control_obj, parent, false);
        return new ViewHolder(v);
    }

    /**
     * 批量添加控制对象
     */
    public void addControls(List<SwitchControlBean> list) {
        int socketCount = getItemCount();
        controlBeans.addAll(list);
        // For example, 2 existing rows plus 3 new ones announces rows 2 to 4 as inserted.
        notifyItemRangeInserted(socketCount, getItemCount() - socketCount);
    }
    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Moving from 1 to 4 redraws rows 1 and 4, moving from -1 redraws only row 4, and
        // reselecting the same row redraws it once.
        if(oldPosition != selectedPosition && oldPosition >= 0 && oldPosition < getItemCount()) {
            notifyItemChanged(oldPosition);
        }
        // 更新选中的position 为好的状态
        notifyItemChanged(selectedPosition);
    }

    /**
     * 根据name 选择哪一项，
     */
    public void selectByName(String controlName) {
        for(int i=0; i< controlBeans.size(); i++) {
            // With duplicate names each match is selected in turn, so the last one wins; no match
            // leaves the selection as it was.
            if(controlBeans.get(i).getDevice_name().equals(controlName)) {
                setSelectedPosition(i);
            }
        }
    }

    /**
     * 获取选中的控制器
     */
    public SwitchControlBean getSelectedControl() {
        if(selectedPosition < 0 || selectedPosition >= controlBeans.size()) {
            return null;
        } else {
            return controlBeans.get(selectedPosition);
        }
    }

    public void setItemClickListener(SwitchControlItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface SwitchControlItemClickListener {
        public void onItemClick(int position);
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

}
