/*
 * Generic row holder that finds child views by id, caching each lookup in a SparseArray, and
 * offers chained setters for text, backgrounds, images, visibility and click listeners.
 * BaseRecyclerAdapter builds it through create and records the bound position with setPosition
 * before each bind.
 */
package com.miraro.smarthome.adapter.base.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * The adapter position from the latest bind, not updated when items move afterwards.
     */
    protected int position;
    private View rootView;

    // 缓存item中的控件，没必要每次都findViewById；空间换时间
    private SparseArray<View> views;

    /**
     * The context argument is not kept.
     */
    public BaseViewHolder(Context context,View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.views = new SparseArray<>();
    }

    public static BaseViewHolder create(Context context,ViewGroup parent, int layoutRes){
        // Inflates without attaching, so the parent's layout params apply and RecyclerView adds
        // the view itself.
        View itemView = LayoutInflater.from(context).inflate(layoutRes,parent,false);
        return new BaseViewHolder(context,itemView);
    }


    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 获取存放的中的某个组件
     *
     * @param viewId 涉及到的控件id
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // An id not found is cached as null, and a null from get triggers a new search on the next
        // call.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked here, so a view of another type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public int getItemPosition() {
        return position;
    }

    /**
     * Each setter returns this so calls can be chained; setText needs the id to belong to a
     * TextView.
     */
    public BaseViewHolder setText(int viewId, String text) {
        TextView textView = findView(viewId);
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = findView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // false maps to GONE rather than INVISIBLE, so the hidden view also gives up its space in
        // the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

}
