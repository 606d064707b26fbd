package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for aigestudio WheelPicker's {@code AbstractWheelPicker}: a vertical wheel of text items.
 * Dragging it moves the items; on release it settles on the item nearest the middle, which it draws in
 * the current-item colour, and tells its {@link b_2} listener the picked index and text.
 */
public abstract class AbstractWheelPicker extends View {

    /** Told of the wheel's picks and scroll state. */
    public interface b_2 {
        /** The wheel settled on {@code data} at {@code index}. */
        void a(int index, String data);

        /** The scroll state: 1 while dragged, 0 when it settled. */
        void a(int state);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> data = new ArrayList<>();
    private int itemIndex;
    private int textColor = Color.GRAY;
    private int currentTextColor = Color.BLACK;
    private int itemSpace;
    private float offset;
    private float lastY;
    private b_2 listener;

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        itemSpace = (int) paint.getTextSize();
    }

    public void setData(List<String> data) {
        this.data.clear();
        this.data.addAll(data);
        itemIndex = Math.max(0, Math.min(itemIndex, this.data.size() - 1));
        requestLayout();
        invalidate();
    }

    /** Turns the wheel to {@code index} without telling the listener. */
    public void setItemIndex(int index) {
        itemIndex = Math.max(0, Math.min(index, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        invalidate();
    }

    public void setTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
        invalidate();
    }

    public void setOnWheelChangeListener(b_2 listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return paint.getFontSpacing() + itemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = paint.measureText("00");
        for (String item : data) {
            textWidth = Math.max(textWidth, paint.measureText(item));
        }
        int width = (int) textWidth + itemSpace * 2 + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        int middle = Math.round(itemIndex - offset / itemHeight);
        float centerY = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int i = middle - VISIBLE_ITEMS / 2 - 1; i <= middle + VISIBLE_ITEMS / 2 + 1; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            paint.setColor(i == middle ? currentTextColor : textColor);
            canvas.drawText(data.get(i), getWidth() / 2f, centerY + (i - itemIndex) * itemHeight + offset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.a(1);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Keeps the first and the last item from leaving the middle.
                offset = Math.max(-(data.size() - 1 - itemIndex) * itemHeight, Math.min(itemIndex * itemHeight, offset));
                invalidate();
                return true;
            // The wheel stops as soon as the finger lifts and snaps to the item nearest the
            // middle, with no fling momentum, unlike the library's wheel, which keeps turning
            // after a fling. The pick is reported only when it differs from the item shown before
            // the drag; the settled state is reported either way.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int picked = Math.max(0, Math.min(data.size() - 1, Math.round(itemIndex - offset / itemHeight)));
                boolean changed = picked != itemIndex;
                itemIndex = picked;
                offset = 0;
                invalidate();
                if (listener != null) {
                    if (changed) {
                        listener.a(itemIndex, data.get(itemIndex));
                    }
                    listener.a(0);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
