/*
 * Gives each list item a bottom and left gap of the same size and adds a top gap only above the
 * first adapter item, so items are separated by one gap rather than two.
 */
package com.evtaro.miraro.smarthome.customview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListSpaceDecoration extends RecyclerView.ItemDecoration {
    int space;

    public ListSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = space;
        outRect.left = space;
        //设置顶部
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
