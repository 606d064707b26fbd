/*
 * Animated view that draws rings growing out from its centre, one step per frame. Each draw grows
 * every ring by speed pixels, optionally fades it, and drops it once its radius passes half the
 * view width. A new ring starts when the newest one passes maxRadius. Calling invalidate at the
 * end of every draw keeps the animation running for as long as the view is shown. Without an exact
 * size, each side defaults to 120dp.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.miraro.smarthome.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import com.evtaro.miraro.smarthome.R;

/**
 * 波纹扩散效果
 */
public class RippleView extends View{

    private Context context;

    private int color;              //颜色
    private  int speed;             //速度
    /**
     * Read in dp from the attributes, then converted to pixels in init.
     */
    private int maxRadius;          //新波纹出现的间隔
    private boolean filled;
    private boolean fade;

    private float viewWidth;
    private float viewHeight;

    private Paint paint;

    private List<Ripple>ripples;

    public RippleView(Context context) {
        this(context,null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by index into R.styleable.mRippleView; each index must match that
        // array's attribute order.
        TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.mRippleView);
        color=ta.getColor(0, Color.BLUE);
        speed=ta.getInt(4,1);
        maxRadius=ta.getInt(1,10);
        filled=ta.getBoolean(3, false);
        fade=ta.getBoolean(2,false);
        ta.recycle();

        init();
    }

    private void init() {
        context=getContext();

        paint=new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(ScreenUtils.dp2px(context,1));
        if(filled){
            paint.setStyle(Paint.Style.FILL);
        }else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        ripples=new ArrayList<>();
        // Animation starts from one ring at radius 0, fully opaque.
        Ripple ripple=new Ripple(0,255);
        ripples.add(ripple);
        // From here on, maxRadius is in pixels, the same unit as ring radii.
        maxRadius=ScreenUtils.dp2px(context,maxRadius);

        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRipples(canvas);
    }

    /**
     * 绘制
     */
    private void drawRipples(Canvas canvas) {
        canvas.save();
        for (int i=0;i<ripples.size();i++) {
            Ripple ripple=ripples.get(i);
            paint.setAlpha(ripple.alpha);
            // The radius is inset by the stroke width; early on it is zero or negative, so nothing
            // visible is drawn.
            canvas.drawCircle(viewWidth /2,viewHeight /2,ripple.radius-paint.getStrokeWidth(),paint);
            // A ring is drawn one last time in the frame where it passes half the width, then
            // removed.
            if(ripple.radius>viewWidth/2){
                ripples.remove(i);
            }else {
                if(fade){
                    // Alpha falls linearly to 0 at half the width; with viewWidth 240 and radius
                    // 60: 255 - 60*(255/120) = 127.5, stored as 127.
                    ripple.alpha= (int) (255.0-ripple.radius*(255.0/(viewWidth /2.0)));
                }
                // speed is in pixels per frame, not dp or time.
                ripple.radius+=speed;
            }
        }
        // If maxRadius is at least half the width, the newest ring is removed before it can spawn
        // another, the list empties and nothing more is drawn.
        if(ripples.size()>0){
            if(ripples.get(ripples.size()-1).radius>maxRadius){
                ripples.add(new Ripple(0,255));
            }
        }
        // Requesting a redraw from inside onDraw schedules the next frame, which is what drives
        // the animation.
        invalidate();
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasurespec, int heightMeasureSpec) {
        super.onMeasure(widthMeasurespec, heightMeasureSpec);
        int widthModle= MeasureSpec.getMode(widthMeasurespec);
        int widthSize=MeasureSpec.getSize(widthMeasurespec);
        int heightModle=MeasureSpec.getMode(heightMeasureSpec);
        int heightSize=MeasureSpec.getSize(heightMeasureSpec);

        // Both AT_MOST and UNSPECIFIED use the 120dp default, even if the parent allows less.
        if(widthModle== MeasureSpec.EXACTLY){
            viewWidth=widthSize;
        }else {
            viewWidth=ScreenUtils.dp2px(context,120);
        }

        if(heightModle== MeasureSpec.EXACTLY){
            viewHeight=heightSize;
        }else {
            viewHeight=ScreenUtils.dp2px(context,120);
        }
        setMeasuredDimension((int)viewWidth,(int)viewHeight);
    }

    /**
     * radius is in pixels and alpha runs 0 to 255, as passed to Paint.setAlpha.
     */
    class Ripple{
        int radius;
        int alpha;

        Ripple(int r,int a){
            radius=r;
            alpha=a;
        }
    }
}
