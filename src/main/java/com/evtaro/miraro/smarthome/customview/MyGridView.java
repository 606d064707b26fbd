/*
 * A grid view that measures its full content height instead of scrolling, so every row is shown
 * when it sits inside a scrolling container.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

          public MyGridView(Context context) {
                  super(context);
              }

          public MyGridView(Context context, AttributeSet attrs) {
                  super(context, attrs);
              }

          public MyGridView(Context context, AttributeSet attrs, int defStyle) {
                  super(context, attrs, defStyle);
              }

          // Measure at full content height so the grid does not scroll inside a scrolling parent
          @Override
          protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                  // MeasureSpec keeps the mode in the top two bits, so MAX_VALUE>>2 is the largest
                  // size it can carry; with AT_MOST the grid takes as much height as its rows
                  // need.
                  heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,
                                          MeasureSpec.AT_MOST);
                  super.onMeasure(widthMeasureSpec, heightMeasureSpec);
              }

      }
