package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Date;

/**
 * Stand-in for SmartRefreshLayout 1.x's {@code ClassicsHeader}: the text line that a
 * {@link com.scwang.smartrefresh.layout.SmartRefreshLayout} shows above its content while it refreshes.
 * The static fields hold the header texts the app sets at start ({@code q} is the pull-down text; the
 * others are the texts of the later states, which this header does not show apart).
 */
public class ClassicsHeader extends TextView {

    public static String q = "";
    public static String r = "";
    public static String s = "";
    public static String t = "";
    public static String u = "";
    public static String v = "";

    private boolean enableLastTime = true;
    private Date lastTime;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Whether the time of the last refresh is shown under the header text. */
    public void setEnableLastTime(boolean enable) {
        enableLastTime = enable;
    }

    /** Called by the layout when a refresh starts. */
    public void onRefreshStarted() {
        String text = q;
        if (enableLastTime && lastTime != null) {
            text = text + "\n" + DateFormat.getTimeFormat(getContext()).format(lastTime);
        }
        setText(text);
        // The time is taken when a refresh starts, whereas ClassicsHeader records it when a
        // refresh finishes successfully.
        lastTime = new Date();
    }
}
