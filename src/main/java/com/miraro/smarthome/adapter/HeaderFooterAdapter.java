/*
 * Generic RecyclerView adapter that wraps a body list with an optional single header row and an
 * optional single footer row. A header or footer exists only when its layout resource is non-zero.
 * Positions are mapped header first, body items next and footer last, and this one mapping drives
 * view types, view creation and binding. Subclasses supply bindBodyItem and may override
 * bindHeader and bindFooter.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class HeaderFooterAdapter<T, H, F> extends RecyclerView.Adapter<CommonViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_BODY = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    private H headerData;
    private F footerData;
    private List<T> items;
    private Context context;

    private int bodyLayoutRes;
    private int headerLayoutRes;
    private int footerLayoutRes;
    private int headerCount;
    private int footerCount;
    private LayoutInflater inflater;

    private  OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public HeaderFooterAdapter(Context context, int bodyLayoutRes, List<T> items, int headerLayoutRes, H headerData, int footerLayoutRes, F footerData) {
        this.context = context;
        this.items = items;
        this.headerData = headerData;
        this.footerData = footerData;

        this.bodyLayoutRes = bodyLayoutRes;
        this.headerLayoutRes = headerLayoutRes;
        this.footerLayoutRes = footerLayoutRes;

        this.inflater = LayoutInflater.from(this.context);
        // Header and footer counts are each 0 or 1, so a layout id of 0 means the row is absent.
        // For example, a header, a footer and 3 items give 5 rows: position 0 is the header, 1 to
        // 3 are the body and 4 is the footer.
        this.headerCount = (headerLayoutRes == 0 ? 0 : 1);
        this.footerCount = (footerLayoutRes == 0 ? 0 : 1);

    }


    public boolean isHeaderPosition(int position) {
        return headerCount != 0 && position < headerCount;
    }

    public boolean isFooterPosition(int position) {
        // When a footer exists, any position at or past the end of the body counts as footer.
        return footerCount != 0 && position >= headerCount + getBodyCount();
    }

    @Override
    public int getItemCount() {
        return items.size() + headerCount + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        final int bodyCount = getBodyCount();
        if (headerCount != 0 && position < headerCount)
            return VIEW_TYPE_HEADER;
        else if (footerCount != 0 && position >= headerCount + bodyCount)
            return VIEW_TYPE_FOOTER;

        return VIEW_TYPE_BODY;
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {

        if (isHeaderPosition(position)) {
            bindHeader(holder, headerData, position);
        } else if (isFooterPosition(position)) {
            bindFooter(holder, footerData, position);
        } else {
            // Body positions are shifted back by the header count to index items, so with a
            // header, position 1 binds items.get(0).
            bindBodyItem(holder, items.get((position - headerCount)), position);
        }

        // The click listener is wired only if one is present at bind time. It reports the layout
        // position, which still includes the header offset.
        if(itemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
    }

    public void bindHeader(CommonViewHolder holder, H header, int position) {
    }

    public abstract void bindBodyItem(CommonViewHolder holder, T item, int position);


    public void bindFooter(CommonViewHolder holder, F footerData, int position) {
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return new CommonViewHolder(inflater.inflate(headerLayoutRes, parent, false));
            case VIEW_TYPE_BODY:
                return new CommonViewHolder(inflater.inflate(bodyLayoutRes, parent, false));
            case VIEW_TYPE_FOOTER:
                return new CommonViewHolder(inflater.inflate(footerLayoutRes, parent, false));
            default:
                // getItemViewType returns only the three defined types, so this branch is not
                // reached through it.
                return null;
        }
    }

    public int getBodyCount() {
        return items.size();
    }
}
