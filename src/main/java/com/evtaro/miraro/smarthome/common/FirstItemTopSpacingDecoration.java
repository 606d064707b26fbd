/*
 * Puts spacing below each RecyclerView item and above only the item at position 0, so each gap
 * between neighbours is one spacing and the first item is also spaced from the top.
 */
package com.evtaro.miraro.smarthome.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能描述：RecyclerView 底部边距，第一个顶部边距
 */

public class FirstItemTopSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public FirstItemTopSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.bottom = spacing;

        if (parent.getChildPosition(view) == 0) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }
}
