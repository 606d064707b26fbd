/*
 * A Button that paints its own rounded background and state-dependent text colors from styled
 * attributes, and draws its text and left drawable centered as one group. The constructors run
 * initAttributes, which reads radii, stroke, style and shade ratio into fields and then calls
 * applyColors. applyColors uses createRoundedDrawable to build the normal, shaded and disabled
 * backgrounds and a matching text ColorStateList. The public setters change a field and call
 * applyColors again, so every change rebuilds both the background and the text colors.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.utils.ScreenUtils;


/**
 * Gravity is forced to left and centered vertically, and onDraw then shifts the canvas so that the
 * content looks horizontally centered.
 */
public class RoundedButton extends Button {

    /**
     * Colors definitions
     */
    public static final int LIGHT_GREY_COLOR = Color.parseColor("#F2F2F2");
    public static final int GREY_COLOR = Color.parseColor("#CFCFCF");

    /**
     * Resource references
     */
    private int backgroundColor;
    private int cornerRadius;

    /**
     * Per-corner radii in pixels. When all four are 0, the single cornerRadius is used instead;
     * otherwise these four replace it and any corner left at 0 is square.
     */
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomRightRadius;
    private int bottomLeftRadius;

    private int strokeColor;
    /**
     * Passed to ScreenUtils.shadeColor to derive the pressed, checked and selected background and
     * the pressed and checked text color. Attribute index 1 supplies it and the default is 0.7.
     */
    private float shadeRatio;
    /**
     * Style 0 gives a filled background from attribute 0 (default theme primary), a white stroke
     * and stroke width 0. Any other value gives background color 0, which is fully transparent, a
     * primary-colored stroke and a stroke width taken from global_of_divider.
     */
    private int style;
    //Disabled colors
    private int disabledColor = LIGHT_GREY_COLOR;
    /**
     * Fixed colors for the disabled background and stroke, and for the disabled text. No setter
     * changes them.
     */
    private int disabledTextColor = GREY_COLOR;
    private int strokeWidth;

    public RoundedButton(Context pContext) {
        this(pContext, null);
    }

    public RoundedButton(Context pContext, AttributeSet pAttrs) {
        this(pContext, pAttrs, 0);
    }

    public RoundedButton(Context pContext, AttributeSet pAttrs, int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);

        // Runs after super so that theme, resources and paint exist before gravity and the
        // backgrounds are set.
        initAttributes(pContext, pAttrs, pDefStyle);
    }

    /**
     * Initializes the custom attributes
     */
    private void initAttributes(Context pContext, AttributeSet pAttrs, int pDefStyle) {
        //Set text alignment left center
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        //Default values
        int defaultColorPrimary = getTheme();
        // Used only when attribute index 2 is absent and no per-corner radius is given.
        int defaultCornerRadius = pContext.getResources().getDimensionPixelSize(R.dimen.cornerRadiusButton);

        //Extracting the attributes
        TypedArray attributes = pContext.obtainStyledAttributes(pAttrs, R.styleable.RoundedButton, pDefStyle, 0);

        // Radius
        cornerRadius = attributes.getDimensionPixelSize(2, defaultCornerRadius);
        //单独圆角
        topLeftRadius = attributes.getDimensionPixelSize(4, 0);
        topRightRadius = attributes.getDimensionPixelSize(6, 0);
        bottomRightRadius = attributes.getDimensionPixelSize(5, 0);
        bottomLeftRadius = attributes.getDimensionPixelSize(3, 0);

        // shadeRatio
        shadeRatio = attributes.getFloat(1, 0.7f);

        // Default style
        style = attributes.getInt(7, 0);

        // Stroke width
        strokeWidth = attributes.getDimensionPixelSize(8, style == 0 ? 0 : pContext.getResources().getDimensionPixelSize(R.dimen.global_of_divider));
        // Background color
        backgroundColor = style == 0 ? attributes.getColor(0, defaultColorPrimary) : 0;
        // Stroke Color
        strokeColor = attributes.getColor(9, style == 0 ? Color.WHITE : defaultColorPrimary);
        //Recycle the attributes
        attributes.recycle();

        // Every field read above feeds the drawables, so this call has to come after all of the
        // assignments.
        applyColors(backgroundColor, strokeColor);
    }

    /**
     * Get theme's primary color
     */
    private int getTheme() {
        // resolveAttribute with resolveRefs true follows references, and the color is then loaded
        // through the resulting resourceId.
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return getContext().getResources().getColor(typedValue.resourceId);
    }

    /**
     * Centers the text plus the start drawable inside the padded width. For example, width 300
     * with padding 20 on each side gives 260; text 100 plus drawable 24 plus padding 8 gives 132;
     * the canvas shifts by (260 - 132) / 2 = 64 px.
     */
    @Override
    protected void onDraw(final Canvas pCanvas) {

        final float totalWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The shown text can differ from getText, for example through an all-caps transformation,
        // so the width is measured on the transformed string.
        TransformationMethod method = getTransformationMethod();
        String text;
        if (method != null) {
            text = method.getTransformation(getText(), this).toString();
        } else {
            text = getText().toString();
        }

        float textWidth = getPaint().measureText(text);

        // Index 0 of getCompoundDrawables is the left drawable.
        Drawable startDrawable = getCompoundDrawables()[0];

        int startDrawableWidth = startDrawable != null ? startDrawable.getIntrinsicWidth() : 0;
        // The drawable padding counts only when both text and a drawable are present, so an
        // icon-only button is centered on the icon alone.
        int spaceWidth = textWidth > 0.0f && startDrawable != null ? getCompoundDrawablePadding() : 0;
        final float textsWidth = textWidth + startDrawableWidth + spaceWidth;

        //Center the text together with the start drawable
        pCanvas.translate((totalWidth - textsWidth) / 2, 0);
        // super draws after the translate, so the text and the compound drawable move together.
        super.onDraw(pCanvas);
    }

    /**
     * 设置中间背景色和文字颜色
     *
     * @param pColor
     */
    public void setBackgroundAndTextColor(int pColor) {
        // Text colors come from strokeColor in applyColors. With style 0 the stroke stays white,
        // so only the fill changes; with any other style the stroke and text take the given color.
        backgroundColor = pColor;

        strokeColor = style == 0 ? Color.WHITE : backgroundColor;
        applyColors(backgroundColor, strokeColor);
    }

    /**
     * 设置边框
     */
    public void setStrokeWidth(float pDrawableWidth) {
        // The value is treated as dp and converted to px. A result of 0 makes
        // createRoundedDrawable skip the stroke.
        strokeWidth = ScreenUtils.dp2px(getContext(), pDrawableWidth);
        applyColors(backgroundColor, strokeColor);
    }

    /**
     * Applies a ColorStateList to text color and background styles.
     *
     * @param pBackgroundColor - background color for the main view background
     * @param pStrokeColor     a stroke color for the button
     */
    private void applyColors(int pBackgroundColor, int pStrokeColor) {

        //Background drawable
        GradientDrawable backgroundDrawable = createRoundedDrawable(
                pBackgroundColor,
                cornerRadius,
                topLeftRadius,
                topRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                strokeWidth,
                pStrokeColor);

        //Background connected drawable
        GradientDrawable backgroundConnectedDrawable = createRoundedDrawable(
                ScreenUtils.shadeColor(pBackgroundColor, shadeRatio),
                cornerRadius,
                topLeftRadius,
                topRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                strokeWidth,
                ScreenUtils.shadeColor(pStrokeColor, shadeRatio));

        //Background disabled drawable
        GradientDrawable backgroundDisabledDrawable = createRoundedDrawable(
                disabledColor,
                cornerRadius,
                topLeftRadius,
                topRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                strokeWidth,
                disabledColor);

        //State list drawable
        StateListDrawable stateListDrawable = new StateListDrawable();
        //Pressed state
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, backgroundConnectedDrawable);
        //Checked state
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, backgroundConnectedDrawable);
        //Disabled state
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, backgroundDisabledDrawable);
        //Selected state
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, backgroundConnectedDrawable);
        //Non state
        stateListDrawable.addState(new int[]{}, backgroundDrawable);
        //Set drawable
        setBackgroundDrawable(stateListDrawable);

        //Text color state list
        int[][] states = {
                {android.R.attr.state_pressed}, //pressed
                {-android.R.attr.state_enabled}, //disabled
                {-android.R.attr.state_pressed, -android.R.attr.state_checked}, // unchecked
                {-android.R.attr.state_pressed, android.R.attr.state_checked} // checked
        };

        //                                  pressed                     disabled                     unchecked   checked
        int[] colors = new int[]{ScreenUtils.shadeColor(pStrokeColor, shadeRatio), disabledTextColor, pStrokeColor, ScreenUtils.shadeColor(pStrokeColor, shadeRatio)};
        // A ColorStateList uses the first row that matches. Pressed gives the shaded stroke color;
        // disabled gives disabledTextColor; unpressed and unchecked gives the stroke color;
        // checked gives the shaded color again.
        ColorStateList colorStateList = new ColorStateList(states, colors);
        // The background state list above is matched the same way. Pressed and checked come before
        // disabled, so a checked disabled button shows the shaded drawable, and the empty state
        // set is the fallback.
        setTextColor(colorStateList);
    }

    /**
     * Creates a rounded drawable
     *
     * @param pBackgroundColor - color of the background
     * @param pCornerRadius    - corner radius for rounded corners
     * @param pStrokeWidth     - width of the border
     * @param pStrokeColor     - color of the border
     * @return GradientDrawable - drawable
     */
    private GradientDrawable createRoundedDrawable(int pBackgroundColor, int pCornerRadius, int topLeft, int topRight, int bottomRight, int bottomLeft, int pStrokeWidth, int pStrokeColor) {
        // A new drawable is built on each call, so the normal, shaded and disabled backgrounds
        // never share state.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(pBackgroundColor);

        // The uniform radius applies only when every per-corner value is 0.
        if (topLeft == 0 && topRight == 0 && bottomRight == 0 && bottomLeft == 0)
            gradientDrawable.setCornerRadius(pCornerRadius);
        else {
            // setCornerRadii expects 8 values, an x and y pair per corner in the order top-left,
            // top-right, bottom-right, bottom-left. Each corner uses the same value for x and y,
            // so corners are circular.
            float[] radids = new float[8];
            radids[0] = radids[1] = topLeft;
            radids[2] = radids[3] = topRight;
            radids[4] = radids[5] = bottomRight;
            radids[6] = radids[7] = bottomLeft;

            gradientDrawable.setCornerRadii(radids);
        }

        // A width of 0 skips setStroke, so a style-0 button has no border by default.
        if (pStrokeWidth != 0)
            gradientDrawable.setStroke(pStrokeWidth, pStrokeColor);

        return gradientDrawable;
    }

}
