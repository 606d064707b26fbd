/*
 * Gives each RecyclerView item a left and bottom spacing, and a top spacing only when the child's
 * position is 0, 1 or 2, so the first three items get an extra gap above them.
 */
package com.evtaro.miraro.smarthome.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能描述：RecyclerView 左边和底部边距，前三个顶部边距
 */

public class FirstThreeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public FirstThreeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = outRect.bottom = spacing;

        // With a spacing of 8, positions 0, 1 and 2 get top 8 and position 3 gets top 0; any
        // position outside 0 to 2, including -1, takes the else branch.
        if (parent.getChildPosition(view) == 0 || parent.getChildPosition(view) == 1
                || parent.getChildPosition(view) == 2) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }
}
