/*
 * GridLayoutManager whose vertical scrolling can be switched off with setScrollEnabled; scrolling
 * is on by default.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class CustomLinearLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context, int spanCount){
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // Both the flag and the base class must allow scrolling, so the flag cannot enable
        // vertical scrolling when the grid is horizontal.
        return scrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }
}
