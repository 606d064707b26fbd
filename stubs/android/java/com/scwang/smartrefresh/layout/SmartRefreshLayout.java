package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.x's {@code SmartRefreshLayout}: a vertical container around a list.
 * Pulling down while the list is at its top (or {@link #autoRefresh()}) starts a refresh, pulling up while
 * it is at its bottom starts a load-more; either calls the {@link OnRefreshLoadMoreListener} on the main
 * looper, and lasts until the listener calls {@link #finishRefresh()} / {@link #finishLoadMore()}.
 * A {@link ClassicsHeader} child, if the layout holds one, is shown only while refreshing.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private OnRefreshLoadMoreListener listener;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ClassicsHeader header = getRefreshHeader();
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    /** The header child, or null when the layout holds none. */
    public ClassicsHeader getRefreshHeader() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsHeader) {
                return (ClassicsHeader) getChildAt(i);
            }
        }
        return null;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /** Starts a refresh as if the user had pulled down; false while one is running. */
    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        ClassicsHeader header = getRefreshHeader();
        if (header != null) {
            header.onRefreshStarted();
            header.setVisibility(VISIBLE);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    /**
     * A load-more starts only from a pull-up here, whereas SmartRefreshLayout 1.x also loads more
     * by itself when the list reaches its bottom, unless auto load-more is off.
     */
    private void loadMore() {
        if (loading || refreshing) {
            return;
        }
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        ClassicsHeader header = getRefreshHeader();
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    @Override
    public void finishLoadMore() {
        loading = false;
    }

    /** Whether a content child can still scroll that way (-1 up, 1 down). */
    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ClassicsHeader) && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The gesture is taken over once it passes the touch slop toward an edge the
                // content cannot scroll past. Nothing follows the finger, whereas
                // SmartRefreshLayout drags the header and content along with it.
                return (dy > touchSlop && !contentCanScroll(-1)) || (dy < -touchSlop && !contentCanScroll(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            // The refresh or load-more starts when the finger lifts after any move beyond the
            // slop, whereas SmartRefreshLayout needs the drag to reach a set height first.
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !contentCanScroll(-1)) {
                    autoRefresh();
                } else if (dy < -touchSlop && !contentCanScroll(1)) {
                    loadMore();
                }
                return true;
        }
        return true;
    }
}
