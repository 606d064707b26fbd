/*
 * Generic RecyclerView adapter that inflates the same layout for every row into a BaseViewHolder
 * and passes each item to bindItem. Subclasses override bindItem, or convert, which the default
 * bindItem calls. A null initial list becomes an empty one.
 */
package com.miraro.smarthome.adapter.base.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract  class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected int layoutRes;
    protected Context context;
    protected List<T> items;

    public BaseRecyclerAdapter(Context context, int layoutRes, List<T> data) {
        this.context  = context;
        LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        // A non-null list is kept by reference, so the caller's list and replaceItems edit the
        // same object.
        this.items = (data == null ? new ArrayList<T>() : data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Stores the position before binding so bindItem can read it through getItemPosition.
        holder.setPosition(position);
        bindItem(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(context, parent, layoutRes);
    }

    public void bindItem(BaseViewHolder holder, T item) { convert(holder, item); }
    public void convert(BaseViewHolder holder, T item) {}

    public void replaceItems(List<T> imagePaths) {
        if (imagePaths != null) {
            // Copying first keeps the call working when the argument is the adapter's own list,
            // which clear would otherwise empty before addAll; a null argument leaves the items
            // unchanged.
            List<T> newItems = new ArrayList<T>(imagePaths);
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

}
