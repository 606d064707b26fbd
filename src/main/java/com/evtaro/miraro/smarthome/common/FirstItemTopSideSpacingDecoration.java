/*
 * Adds spacing to the left, right and bottom of each RecyclerView item, and to the top of the item
 * at position 0 only. Neighbouring items are then one bottom spacing apart, and the first item
 * still sits one spacing below the top edge.
 */
package com.evtaro.miraro.smarthome.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能描述：RecyclerView 左右和底部边距，第一个顶部边距
 */

public class FirstItemTopSideSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public FirstItemTopSideSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;

        if (parent.getChildPosition(view) == 0) {
            outRect.top = spacing;
        } else {
            // Without this, a second top spacing would sit above every later item, doubling the
            // gap between neighbours.
            outRect.top = 0;
        }
    }
}
