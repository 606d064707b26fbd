/*
 * Draws a rectangle outline around each attached RecyclerView child after the children are drawn,
 * so grid cells appear separated by lines in the constructor's color and stroke width.
 */
package com.evtaro.miraro.smarthome.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridLineDecoration extends RecyclerView.ItemDecoration {

    private Paint linePaint;

    public GridLineDecoration(int color, float strokeWidth) {
        linePaint = new Paint();
        linePaint.setColor(color);
        linePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();

        // Only attached children are visited, and getX/getY include translation, so outlines
        // follow moving items. A border shared by neighbouring cells is drawn once for each
        // neighbour.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            float startX = child.getX();
            float startY = child.getY();
            int width = child.getWidth();
            int height = child.getHeight();
            float stopX = startX + width;
            float stopY = startY + height;

            c.drawLine(startX, startY, stopX, startY, linePaint);
            c.drawLine(startX, startY, startX, stopY, linePaint);
            c.drawLine(stopX, startY, stopX, stopY, linePaint);
            c.drawLine(startX, stopY, stopX, stopY, linePaint);
        }

        super.onDraw(c, parent, state);
    }
}
