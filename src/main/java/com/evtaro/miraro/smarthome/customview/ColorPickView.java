/*
 * Circular color picker. A color wheel image scaled to a square of side twice the radius is drawn
 * with an indicator dot on top, and dragging moves the dot and reports the pixel color under it.
 * Touches are measured from the center. A drag beyond the radius minus the dot radius is projected
 * back onto that circle, so the dot stays on the wheel and getPixel stays inside the bitmap. The
 * static helpers supply the distance, the angle and the projected point.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtaro.miraro.smarthome.R;

public class ColorPickView extends View {
    private Bitmap colorBitmap;
    private Paint bitmapPaint, indicatorPaint;
    private Point centerPoint, indicatorPoint;
    private int radius, indicatorRadius;
    private int currentDistance;
    private int indicatorColor;
    private Context context;

    public ColorPickView(Context context) {
        super(context);
    }

    public ColorPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Attributes are read by index: 0 is the indicator color (white by default), 1 the dot
        // radius (20 px by default) and 2 the wheel radius (300 px by default). The finally block
        // recycles the TypedArray even if a read throws.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.color_picker);
        try {
            radius = attributes.getDimensionPixelOffset(2, 300);
            indicatorRadius = attributes.getDimensionPixelOffset(1, 20);
            indicatorColor = attributes.getColor(0, Color.WHITE);
        } finally {
            attributes.recycle();
        }
        colorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.piccolor);
        // Scaling to twice the radius on each side makes the bitmap exactly fill the view, so a
        // touch coordinate is also a bitmap pixel coordinate. With the defaults the bitmap is 600
        // × 600 and the center is (300, 300).
        colorBitmap = Bitmap.createScaledBitmap(colorBitmap, radius * 2, radius * 2, false);
        centerPoint = new Point(radius, radius);
        indicatorPoint = new Point(centerPoint);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        indicatorPaint = new Paint();
        indicatorPaint.setColor(indicatorColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(colorBitmap, 0, 0, bitmapPaint);
        canvas.drawCircle(indicatorPoint.x, indicatorPoint.y, indicatorRadius, indicatorPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs; the view is always the bitmap's size.
        setMeasuredDimension(radius * 2, radius * 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                currentDistance = distance(event.getX(), event.getY(), (float) centerPoint.x, (float) centerPoint.y);
                // A press outside the allowed circle returns at once and skips the redraw. Either
                // way the event is consumed, so the move events that follow still arrive. With the
                // defaults the limit is 300 − 20 = 280.
                if (currentDistance > radius - indicatorRadius) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                currentDistance = distance(event.getX(), event.getY(), (float) centerPoint.x, (float) centerPoint.y);
                if (currentDistance <= radius - indicatorRadius) {
                    indicatorPoint.set((int) event.getX(), (int) event.getY());
                } else {
                    // With the defaults, a drag to (600, 300) is 300 from the center, more than
                    // 280, so it is projected at angle 0 to (580, 300).
                    indicatorPoint = pointOnCircle(centerPoint, new Point((int) event.getX(), (int) event.getY()), radius - indicatorRadius);
                }
                // Called on every move, so the listener has to be set before the user drags.
                colorChangedListener.onColorChanged(colorBitmap.getPixel(indicatorPoint.x, indicatorPoint.y));
                break;
            }
            default:
                break;
        }
        invalidate();
        return true;

    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private OnColorChangedListener colorChangedListener;

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListener = listener;
    }

    public static int distance(float a, float b, float c, float d) {
        // The result is truncated to an int, so a true distance of 3.9 gives 3.
        return (int) Math.sqrt(Math.pow(a - c, 2) + Math.pow(b - d, 2));
    }

    public static Point pointOnCircle(Point center, Point point, int radius) {
        float angle = getAngle(center, point);
        // The cast truncates each offset toward zero.
        return new Point(center.x + (int) (radius * Math.cos(angle)), center.y + (int) (radius * Math.sin(angle)));
    }

    public static float getAngle(Point center, Point point) {
        float xFabs = (float) (point.x - center.x);
        float yFabs = (float) (point.y - center.y);

        float distance = (float) Math.sqrt(xFabs * xFabs + yFabs * yFabs);
        float cos = xFabs / distance;
        float radian = (float) Math.acos(cos);
        // acos only returns 0 to π. Negating it for points above the center (smaller y) covers the
        // full −π to π. Example: center (300, 300) and point (300, 0) give cos 0, acos π/2,
        // negated to −π/2, so a projection at 280 lands on (300, 20).
        radian *= (point.y < center.y) ? -1 : 1;
        return radian;
    }
}
