/*
 * An EditText that uses a smaller text size while empty and switches to a larger size once it
 * holds text. The sizes come from styled attributes, with defaults of 14sp and 16sp. onTextChanged
 * calls updateTextSize, which changes the size only when the text goes from empty to non-empty or
 * back.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.evtaro.miraro.smarthome.R;

public class XMultiSizeEditText extends AppCompatEditText {

    private int smallTextSize;
    private int largeTextSize;
    /**
     * Field initializers run only after the superclass constructor returns, so this is false again
     * when initAttributes forces the first update.
     */
    private boolean wasTextPresent = false;

    public XMultiSizeEditText(Context pContext) {
        this(pContext, null);
    }

    public XMultiSizeEditText(Context pContext, AttributeSet pAttrs) {
        this(pContext, pAttrs, android.R.attr.editTextStyle);
    }

    public XMultiSizeEditText(Context pContext, AttributeSet pAttrs, int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);

        initAttributes(pContext, pAttrs, pDefStyle);
    }


    /**
     * Initializes the custom attributes
     */
    private void initAttributes(Context pContext, AttributeSet pAttrs, int pDefStyle) {
        // The sp values are scaled to pixels and truncated. For example, a scale of 2.0 gives 28
        // px and 32 px.
        int defaultSmallTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, pContext.getResources().getDisplayMetrics());
        int defaultLargeTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, pContext.getResources().getDisplayMetrics());

        final TypedArray attributes = pContext.obtainStyledAttributes(pAttrs, R.styleable.XMultiSizeEditText, pDefStyle, 0);

        smallTextSize = attributes.getDimensionPixelSize(0, defaultSmallTextSize);
        largeTextSize = attributes.getDimensionPixelSize(1, defaultLargeTextSize);

        attributes.recycle();

        // Forcing the update applies the right size even when the text's presence matches the
        // initial false.
        updateTextSize(true);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);

        // This can also run inside the superclass constructor, before the sizes are read; the
        // forced call in initAttributes then sets the correct size.
        updateTextSize(false);
    }

    protected void updateTextSize(boolean force) {
        boolean isTextPresent = hasText();
        // For example, typing a second character does not reset the size; only a change between
        // empty and non-empty does.
        if (force || wasTextPresent != isTextPresent) {
            wasTextPresent = isTextPresent;

            setTextSize(TypedValue.COMPLEX_UNIT_PX, isTextPresent ? largeTextSize : smallTextSize);
        }
    }

    protected boolean hasText() {
        // A null text counts as empty.
        return getText() != null && getText().length() > 0;
    }
}
