/*
 * RecyclerView adapter over a list of labels. Each row is inflated from adapter_doorlock, its
 * height is overridden once at creation, and binding only sets the label text, so every cell keeps
 * the same computed height.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;

import java.util.List;

/**
 * Grid of the air conditioner's control buttons, one label per cell; every cell gets the height
 * the screen computed.
 */
public class AirDetailIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> items;
    /**
     * In pixels, truncated toward zero when applied: 120.7 becomes 120.
     */
    private double itemHeight;

    public AirDetailIndexAdapter(Context context, List<String> items, double itemHeight) {
        this.context = context;
        this.items = items;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).label.setText(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_doorlock, parent, false);
        // Inflating with the parent, without attaching, gives the row RecyclerView layout params,
        // so getLayoutParams is not null here. Setting the height replaces the layout's own height
        // for every cell.
        v.getLayoutParams().height = (int) itemHeight;
        return new ViewHolder(v);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        ViewHolder(View view) {
            super(view);
            // The row layout must contain scene_textview, which holds the label.
            label = (TextView) view.findViewById(R.id.scene_textview);
        }
    }
}
