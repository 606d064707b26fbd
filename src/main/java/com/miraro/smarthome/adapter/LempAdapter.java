/*
 * Shows LempBean entries as rows with a name, an icon chosen by id and a divider, and highlights
 * the row clicked last. onCreateViewHolder inflates each row at the fixed height given to the
 * constructor. onBindViewHolder fills the row and installs a click handler. A click stores the row
 * in selectedPosition and redraws every row, so only that row gets the highlight background. It
 * then passes the bean to the listener set through setOnItemClickListener. Clicks do nothing until
 * a listener is set.
 */
package com.miraro.smarthome.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.LempBean;

import java.util.List;

public class LempAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener listener;
    private List<LempBean> beans;
    /**
     * Row height in pixels, cut down to an int when applied; for example, 88.7 becomes 88.
     */
    private double itemHeight;

    /**
     * -1 means no row is highlighted, because it matches no valid position.
     */
    private int selectedPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(LempBean bean);
    }

    public LempAdapter(List<LempBean> beans, double itemHeight) {
        this.beans = beans;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        final LempBean bean = beans.get(position);
        viewHolder.tv_name.setText(bean.getName());

        // Even positions (0, 2, 4) show the right divider and odd positions hide it.
        if (position % 2 == 0) {
            viewHolder.right_line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.right_line.setVisibility(View.GONE);
        }
        // Ids 0 to 7 each pick an icon. Any other id leaves whatever background the recycled view
        // already had.
        if (bean.getId() == 0) {
            viewHolder.iv_icon.setBackgroundResource(R.drawable.icon_get);
        } else if (bean.getId() == 1) {
            viewHolder.iv_icon.setBackgroundResource(R.drawable.icon_romantic);
        } else if (bean.getId() == 2) {
            viewHolder.iv_icon.setBackgroundResource(R.drawable.icon_read);
        } else if (bean.getId() == 3) {
            viewHolder.iv_icon.setBackgroundResource(R.drawable.icon_meal);
        } else if (bean.getId() == 4) {
            viewHolder.iv_icon.setBackgroundResource(R.drawable.icon_passion);
        } else if (bean.getId() == 5) {
            viewHolder.iv_icon.setBackgroundResource(R.drawable.icon_sleep);
        } else if (bean.getId() == 6) {
            viewHolder.iv_icon.setBackgroundResource(R.drawable.icon_night);
        } else if (bean.getId() == 7) {
            viewHolder.iv_icon.setBackgroundResource(R.drawable.icon_often);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses the position captured at bind time. notifyDataSetChanged rebinds all
                    // rows, so the old highlight is removed and the new one drawn.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    listener.onItemClick(bean);
                }
            }
        });

        // Both branches set a background, so a recycled view never keeps a stale highlight.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundResource(R.color.colorf5f5f5);
        } else {
            holder.itemView.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lemp_default, parent, false);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Sets the height on the layout params before the holder is built. Inflating with a parent
        // supplies those params, so they are not null here.
        layoutParams.height = (int) itemHeight;
        return new ViewHolder(itemView);
    }

    /**
     * Holds the row's icon, name and divider views, bound from the row view by ButterKnife.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lemp_icon)
        ImageView iv_icon;
        @BindView(R.id.lemp_name)
        TextView tv_name;
        @BindView(R.id.right_line)
        ImageView right_line;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A null listener turns off both click handling and highlighting.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
