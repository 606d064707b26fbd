/*
 * Each time RecyclerView asks for an item's offsets, this decoration gives the item the same
 * spacing on top, bottom and right, and a left offset only to the child at position 0.
 */
package com.evtaro.miraro.smarthome.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能描述：RecyclerView item 上下右为spacing，第一个左边为spacing / 2，其余左边为0
 */

public class FirstItemHalfLeftSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public FirstItemHalfLeftSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.right = spacing;

        if (parent.getChildPosition(view) == 0) {
            // Integer division rounds down, so a spacing of 5 gives a left offset of 2, and a
            // spacing of 1 gives 0.
            outRect.left = spacing / 2;
        } else {
            outRect.left = 0;
        }
    }
}
