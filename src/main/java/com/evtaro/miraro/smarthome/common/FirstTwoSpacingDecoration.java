/*
 * Gives each RecyclerView item a left and bottom spacing, and a top spacing only when the child's
 * position is 0 or 1, so the first two items get an extra gap above them.
 */
package com.evtaro.miraro.smarthome.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能描述：RecyclerView 左边和底部边距，前两个顶部边距
 */

public class FirstTwoSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public FirstTwoSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = outRect.bottom = spacing;

        // With a spacing of 8, positions 0 and 1 get top 8 and position 2 gets top 0; a position
        // of -1 takes the else branch too.
        if (parent.getChildPosition(view) == 0 || parent.getChildPosition(view) == 1) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }
}
