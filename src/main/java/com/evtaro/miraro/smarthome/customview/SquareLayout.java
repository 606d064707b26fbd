/*
 * A RelativeLayout that measures itself and its children as a square whose side equals the width
 * it is given.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // getDefaultSize takes the spec size under EXACTLY or AT_MOST, and the minimum 0 under
        // UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();  
        int childHeightSize = getMeasuredHeight();
        //高度和宽度一样
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY );

        // Both specs are now EXACTLY the width, so a 400 px wide slot measures as 400 x 400. An
        // UNSPECIFIED width measures as 0 x 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } 
}
