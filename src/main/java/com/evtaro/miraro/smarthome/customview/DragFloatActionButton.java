/*
 * Turns an image button into a draggable floating button that follows the finger and, when
 * released after a drag, slides to the nearer horizontal edge. Screen size and status bar height
 * are read once at construction. onTouchEvent records the raw touch point on DOWN, moves the view
 * by each MOVE's delta within the screen bounds, and animates the snap on UP. The dragging flag
 * links these phases: it decides whether a release snaps and whether the event is consumed here
 * instead of going to normal click handling.
 */
package com.evtaro.miraro.smarthome.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.miraro.smarthome.utils.ScreenUtils;

public class DragFloatActionButton extends AppCompatImageButton {

    private int screenWidth;
    private int halfScreenWidth;

    private int screenHeight;
    private int statusBarHeight;

    private boolean dragging;
    private int lastRawX;
    private int lastRawY;

    public DragFloatActionButton(Context context) {
        super(context);
        initScreenMetrics();
    }

    private void initScreenMetrics() {
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        halfScreenWidth = screenWidth / 2;
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int rawX = (int) event.getRawX();
        final int rawY = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                // 禁止父视图拦截TouchEvent，必须加
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                final int dx = rawX - lastRawX;
                final int dy = rawY - lastRawY;

                // Only zero distance is tested; a MOVE with no change in raw position clears
                // dragging, so the flag reflects the latest MOVE before UP.
                int distance = (int) Math.sqrt(dx * dx + dy * dy);

                if (distance == 0) { // 没有实质移动时不处理
                    dragging = false;
                    break;
                }

                float x = getX() + dx;
                float y = getY() + dy;

                if (x < 0) { // 检测是否到了边缘
                    x = 0;
                } else if (x > screenWidth - getWidth()) {
                    x = screenWidth - getWidth();
                }

                // The top bound is the status bar height, so the button cannot slide under the
                // status bar.
                if (y < statusBarHeight) { // 检测是否到了边缘
                    y = statusBarHeight;
                } else if (y + getHeight() > screenHeight) {
                    y = screenHeight - getHeight();
                }

                setX(x);
                setY(y);

                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) { // 有过滑动，则取消点击状态并回弹到边缘
                    setPressed(false);

                    // The side is chosen by the raw release x, not the view position: on a
                    // 1080-wide screen a finger at 540 or more snaps right. xBy adds the gap to
                    // the right edge, so getX 800 with width 120 moves by 160 to reach 960.
                    if (rawX >= halfScreenWidth) { // 回弹至右边
                        animate().setInterpolator(new DecelerateInterpolator())
                                .setDuration(500)
                                .xBy(screenWidth - getWidth() - getX())
                                .start();
                    } else { // 回弹至左边
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", new float[]{getX(), 0});
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(500);
                        oa.start();
                    }
                }
                break;
        }

        // During a drag the event is consumed; otherwise the button's own handling runs, so a tap
        // without movement still clicks.
        return dragging || super.onTouchEvent(event);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenMetrics();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenMetrics();
    }
}
