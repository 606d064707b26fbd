package com.evtaro.miraro.smarthome.customview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Every item gets space below and on its left. Top and right stay at 0, since RecyclerView zeroes
 * the rect before calling this.
 */
public class BottomLeftSpaceDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public BottomLeftSpaceDecoration(int space) {
        this.space = space;
    }

    /**
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate
     * @param parent RecyclerView this ItemDecoration is decorating
     * @param state   The current state of RecyclerView.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        outRect.left = space;
    }
}
