/*
 * Backs the brand dialog's list. It shows each brand's cname from a list owned by the caller and
 * marks the row at selectedPosition with the select icon. On a row tap it updates the selection,
 * then passes the row position to the BrandItemClickListener. setSelectedPosition refreshes only
 * the old and the new row. selectByName and getSelectedBrand let the dialog preselect a brand by
 * name and read the chosen brand.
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
import com.evtaro.miraro.smarthome.bean.InfraredBrandList;

import java.util.ArrayList;
import java.util.List;

/**
 * 红外品牌底部列表适配器
 */

public class InfraredBrandBottomListFragmentAdapter extends RecyclerView.Adapter<InfraredBrandBottomListFragmentAdapter.ViewHolder> {
    /**
     * Index in brands of the marked row, where -1 means none; the constructor always replaces this
     * value with its position argument.
     */
    private int selectedPosition = -1;
    private BrandItemClickListener itemClickListener;
    private List<InfraredBrandList.BrandListBean> brands = new ArrayList<>();

    public InfraredBrandBottomListFragmentAdapter(List<InfraredBrandList.BrandListBean> brands, int position) {
        // The list reference is stored, not copied, so changes the caller makes to it show up
        // here; changes made after rows are bound need a notify call.
        this.brands = brands;
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return brands == null ? 0 : brands.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final InfraredBrandList.BrandListBean brand = brands.get(position);
        holder.tvDeviceName.setText(brand.getCname());
        holder.layoutControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // getAdapterPosition gives the row's current index even if items moved after
                    // binding. The selection changes only when a listener is set, so without one a
                    // tap does nothing.
                    setSelectedPosition(holder.getAdapterPosition());
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        // Each bind sets the icon's visibility both ways, because a recycled row keeps the
        // visibility from the item it showed before.
        if (position ==selectedPosition){
            holder.ivIconSelect.setVisibility(View.VISIBLE);
        }else {
            holder.ivIconSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public InfraredBrandBottomListFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_control_obj, parent, false);
        return new InfraredBrandBottomListFragmentAdapter.ViewHolder(view);
    }

    /**
     * 追加品牌列表数据并刷新
     *
     * @param items 品牌列表
     */
    public void addBrands(List<InfraredBrandList.BrandListBean> items) {
        // Example: with 5 brands and 3 added, pos is 5 and rows 5 to 7 are announced as inserted.
        int pos = getItemCount();
        brands.addAll(items);
        notifyItemRangeInserted(pos, getItemCount() - pos);
    }

    /**
     * 选中指定位置的品牌并刷新适配器
     *
     * @param position 指定位置
     */
    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        // Example: moving the selection from 0 to 3 refreshes rows 0 and 3; selecting 3 again
        // refreshes only row 3; starting from -1 refreshes no old row.
        if (oldPosition >= 0 && oldPosition != position) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(position);
    }

    /**
     * 选中和name同名的品牌
     *
     * @param name 指定名字
     */
    public void selectByName(String name) {
        // The loop does not stop at the first match, so with duplicate names the last one ends up
        // selected; a null name matches nothing.
        for (int position = 0; position < brands.size(); position++) {
            if (brands.get(position).getCname().equals(name)) {
                setSelectedPosition(position);
            }
        }
    }

    /**
     * 返回选中的品牌
     *
     * @return 选中的品牌
     */
    public InfraredBrandList.BrandListBean getSelectedBrand() {
        // Returns null when no row is selected or when the index is past the end of the list, for
        // example after the list shrank.
        if (selectedPosition >= 0 && selectedPosition < brands.size()) {
            return brands.get(selectedPosition);
        }
        return null;
    }

    /**
     * 设置监听器
     * @param listener  监听器对象
     */
    public void setOnItemClickListener(BrandItemClickListener listener) {
        itemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_device_name)
        TextView tvDeviceName;                  //品牌名称

        @BindView(R.id.iv_device_select)
        ImageView ivIconSelect;

        @BindView(R.id.layout_control)
        RelativeLayout layoutControl;           //背景布局

        public ViewHolder(View itemView) {
            super(itemView);

            // 绑定控件
            ButterKnife.bind(this, itemView);
        }
    }

    public interface BrandItemClickListener {
        void onItemClick(int position);
    }

}
