/*
 * Draws a divider drawable between the children of a RecyclerView and reserves space for it.
 * getItemOffsets adds room after each child, and onDraw paints the drawable into that room. Both
 * switch on the same orientation flag, which the constructor checks through setOrientation.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtaro.miraro.smarthome.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Value 1 puts dividers under each child and value 0 puts them to the right of each child.
     * setOrientation rejects every other value, so no other value can be stored.
     */
    private int orientation;
    private Drawable divider;

    public DividerItemDecoration(Context context, int orientation) {
        divider = context.getResources().getDrawable(R.drawable.divider_bg);
        setOrientation(orientation);
    }

    /**
     * Used for orientation 0. For each attached child it draws a strip from the parent's top
     * padding to its bottom padding. The strip starts at the child's right edge plus its right
     * margin and is as wide as the drawable's intrinsic height.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        for (int idx = 0; idx < childCount; ++idx) {
            View view = parent.getChildAt(idx);

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int left = view.getRight() + lp.rightMargin;
            int right = left + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);

            divider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int idx = 0; idx < childCount; ++idx) {
            View view = parent.getChildAt(idx);

            RecyclerView recyclerView = new RecyclerView(parent.getContext());

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Each divider starts below the child's bottom margin and spans the parent's width
            // inside its left and right padding. For example, a child ending at 200 with margin 4
            // and a 2-pixel drawable gets a divider from 204 to 206.
            int top = view.getBottom() + lp.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);

            divider.draw(c);
        }
    }

    // 0 = horizontal, 1 = vertical
    public void setOrientation(int orientation) {
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == 1)
            drawHorizontal(c, parent);
        else {
            drawVertical(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Orientation 1 reserves the drawable's intrinsic height below every child, including the
        // last. Orientation 0 reserves its intrinsic width to the right.
        if (orientation == 1)
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
