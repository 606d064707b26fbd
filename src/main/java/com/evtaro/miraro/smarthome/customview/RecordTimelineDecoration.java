package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.RecordAdapter;

/**
 * Draws a vertical timeline to the left of record items, with a dot and a two-line label where a
 * section starts. getItemOffsets reserves leftMargin on the left and topMargin above every item,
 * and onDraw paints into that space behind the items using section data from the adapter. The
 * adapter must be a RecordAdapter because onDraw casts it.
 */
public class RecordTimelineDecoration extends RecyclerView.ItemDecoration {
    private Paint linePaint;
    private Paint textPaint;
    private int leftMargin;
    private int topMargin;
    private Bitmap dotBitmap;
    private int dotWidth;
    private int dotHeight;

    public RecordTimelineDecoration(Context context) {
        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(context, R.color.color999999));
        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(context, R.color.color333333));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.medium_text_size));
        leftMargin = (int) context.getResources().getDimension(R.dimen.record_left_margin);
        topMargin = (int) context.getResources().getDimension(R.dimen.record_top_margin);

        dotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_dot);
        dotWidth = dotBitmap.getWidth();
        dotHeight = dotBitmap.getHeight();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the same left and top gap, with no right or bottom gap.
        outRect.set(leftMargin, topMargin, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        RecordAdapter adapter = (RecordAdapter) parent.getAdapter();

        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            int postion = parent.getChildPosition(childView);
            // The line runs a quarter of leftMargin to the left of the item, in integer division,
            // so a leftMargin of 80 puts it 20 px left of the item.
            float lineCx = childView.getLeft() - leftMargin / 4;
            float lineCy = childView.getTop() - topMargin + dotHeight;
            if (adapter.hasSectionAt(postion)) {
                // The first item has no segment above its dot, so the timeline begins at the first
                // dot.
                if (postion == 0) {
                    c.drawLine(lineCx, lineCy + dotHeight / 2, lineCx, childView.getBottom(), linePaint);
                } else {
                    //画顶上的线
                    c.drawLine(lineCx, lineCy - dotHeight / 2 - topMargin - 100, lineCx, lineCy + dotHeight / 2, linePaint);
                    //画下面的线
                    c.drawLine(lineCx, lineCy + dotHeight / 2, lineCx, childView.getBottom(), linePaint);
                }
                //画小圆点
                c.drawBitmap(dotBitmap, lineCx - dotWidth / 2, lineCy - dotHeight / 2 + 10, linePaint);
                //画分组文字
                float textX = childView.getLeft() - leftMargin * 6 / 7;
                // The label is split across two lines, the second drawn 50 px below the first at
                // the same x.
                float textY = lineCy + topMargin - dotHeight / 2 + 10;
                // The section name is cut at fixed indexes: characters 0 to 3 form the first line
                // and everything from index 5 forms the second, so "abcd_ef" gives "abcd" and
                // "ef". Names shorter than 5 characters make substring throw.
                c.drawText(adapter.getSectionName(postion).substring(0, 4), textX, textY, textPaint);
                c.drawText(adapter.getSectionName(postion).substring(5, adapter.getSectionName(postion).length()), textX, textY + 50, textPaint);
            } else {
                // Items that do not start a section get one unbroken line through their top gap
                // and body, joining the segments above and below.
                c.drawLine(lineCx, childView.getTop() - topMargin, lineCx, childView.getBottom(), linePaint);
            }
        }
    }
}
