/*
 * Adds the same top gap in pixels above every RecyclerView item, the first one included.
 */
package com.miraro.smarthome.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int topOffset = 0;

    public TopSpaceItemDecoration(int i) {
        this.topOffset = i;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Only the top is set. The other sides keep the zero that RecyclerView puts there before
        // each call, so an offset of 16 gives a 16-pixel gap above each row.
        rect.top = this.topOffset;
    }
}
