/*
 * Gives each RecyclerView item a left and bottom spacing, and a top spacing only when the child's
 * position is 0 to 5, so the first six items get an extra gap above them.
 */
package com.evtaro.miraro.smarthome.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能描述：RecyclerView 左边和底部边距，前六个顶部边距
 */

public class FirstSixSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public FirstSixSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = outRect.bottom = spacing;

        // Positions 0 through 5 each get the top offset and position 6 onward gets 0; a position
        // of -1 is not in the list either, so it also falls to the else branch.
        if (parent.getChildPosition(view) == 0 || parent.getChildPosition(view) == 1
                || parent.getChildPosition(view) == 2 || parent.getChildPosition(view) == 3
                || parent.getChildPosition(view) == 4 || parent.getChildPosition(view) == 5) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }
}
