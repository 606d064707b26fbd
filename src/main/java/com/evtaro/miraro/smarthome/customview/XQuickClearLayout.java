/*
 * A FrameLayout that wraps an EditText and places a clear button over its right edge, visible
 * while the field has text or when forced. Construction reads two styleable attributes and, when
 * quick clear is allowed, adds the button inside its own container. onFinishInflate then takes the
 * first EditText child, attaches a text watcher and brings the container to the front. Each text
 * change or forced-visibility call runs refreshClearVisibility, which toggles the container and
 * widens the EditText's right padding so text does not run under the button, and onMeasure sizes
 * the container to the layout's height.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtaro.miraro.smarthome.R;


/**
 * 带删除按钮的输入框外延布局容器，
 * 帮助容器使用者实现内容输入时可以快速删除文本的功能
 */
public class XQuickClearLayout extends FrameLayout {

    private ImageView clearButton;
    /**
     * The button sits in its own container so the touch area can be wider than the icon; see
     * onMeasure.
     */
    private FrameLayout clearContainer;
    private boolean allowQuickClear;
    private EditText editText;
    private Drawable clearDrawable;

    /**
     * Taken once from the EditText before any change, so the added right padding is always
     * computed from the original value and never stacks up.
     */
    private Rect originalPadding;
    /**
     * Applies to a single refresh: refreshClearVisibility resets it to false every time.
     */
    private boolean forceVisible;
    private TextChangeListener textChangeListener;
    private View.OnClickListener clearClickListener;

    public XQuickClearLayout(Context context) {
        this(context, null);
    }

    public XQuickClearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XQuickClearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XQuickClearLayout);
        // Read by position in the XQuickClearLayout styleable; quick clear defaults to on, and the
        // drawable falls back to btn_delete below.
        boolean allowQuick = a.getBoolean(0, true);
        clearDrawable = a.getDrawable(1);
        a.recycle();

        // The default drawable of the close button
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.btn_delete);
        }

        // allowQuickClear starts as false, so true here creates the button and false does nothing.
        setAllowQuickClear(allowQuick);
    }

    public void setAllowQuickClear(boolean allowQuickClear) {
        // A call with the current value does nothing, so the button is never added twice.
        if (allowQuickClear != this.allowQuickClear) {
            this.allowQuickClear = allowQuickClear;
            if (this.allowQuickClear) {
                createClearButton(getContext());
            } else {
                removeClearButton();
            }
        }
    }

    private void createClearButton(Context context) {
        clearButton = new ImageView(context);
        clearContainer = new FrameLayout(context);

        applyClearBackground();

        clearButton.setScaleType(ImageView.ScaleType.CENTER);
        clearButton.setImageDrawable(clearDrawable);

        LayoutParams clearButtonParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clearButtonParams.gravity = Gravity.CENTER;
        clearContainer.addView(clearButton, clearButtonParams);

        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The container is vertically centered at the right edge, over the EditText.
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        addView(clearContainer, lp);

        clearButton.setOnClickListener(new ClearClickListener());

        // During construction editText is still null, so this leaves the container INVISIBLE until
        // an EditText is attached.
        refreshClearVisibility();
    }

    private void removeClearButton() {
        if (clearContainer != null) {
            clearContainer.removeView(clearButton);
            removeView(clearContainer);

            clearButton = null;
            clearContainer = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Only the first EditText child is used, and any later ones get no clear button.
            if (child instanceof EditText) {
                setEditText((EditText) child);
                break;
            }
        }

        if (clearContainer != null) {
            // The container was added during construction, before the XML children, so it would
            // otherwise be drawn under the EditText; bringToFront moves it to the top.
            clearContainer.bringToFront();
        }
    }

    protected void setEditText(EditText editText) {
        this.editText = editText;
        if (this.editText != null) {
            this.editText.addTextChangedListener(new ClearTextWatcher());
        }
        refreshClearVisibility();
    }

    private void refreshClearVisibility() {
        if (clearContainer != null) {
            // Visible when an EditText exists and either forceVisible is set or the text is
            // non-empty; every other case uses INVISIBLE, which keeps the container's width in the
            // layout.
            if (editText != null && (forceVisible || editText.getText().length() > 0)) {
                clearContainer.setVisibility(View.VISIBLE);
            } else if (editText == null) {
                clearContainer.setVisibility(View.INVISIBLE);
            } else {
                clearContainer.setVisibility(View.INVISIBLE);
            }
        }

        // The next text change sets the flag again from the TextChangeListener; with no listener
        // it stays false and only the text length decides.
        this.forceVisible = false;
        adjustEditTextPadding();
    }

    private void adjustEditTextPadding() {
        if (editText == null) {
            return;
        }

        // Use the default padding of the input box
        if (originalPadding == null) {
            originalPadding = new Rect(editText.getPaddingLeft(), editText.getPaddingTop(),
                    editText.getPaddingRight(), editText.getPaddingBottom());
        }

        // refreshClearVisibility only ever sets VISIBLE or INVISIBLE, so while the button exists
        // the EditText keeps the extra right padding.
        if (clearContainer == null || clearContainer.getVisibility() == View.GONE) {
            editText.setPadding(originalPadding.left, originalPadding.top, originalPadding.right,
                    originalPadding.bottom);
        } else {
            // For example, an original right padding of 8 and a container width of 48 give 56. The
            // width is 0 before the first measure pass, which is why onMeasure calls this again.
            editText.setPadding(originalPadding.left, originalPadding.top, originalPadding.right +
                    clearContainer.getMeasuredWidth(), originalPadding.bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();

        if (clearContainer != null) {
            ViewGroup.LayoutParams params = clearContainer.getLayoutParams();
            if (params != null) {
                // Width is max(icon, min(height, 2 × icon)), which keeps the touch area square but
                // at most twice the icon width: with an icon of 24 px, a height of 40 gives 40, a
                // height of 60 gives 48 and a height of 20 gives 24.
                params.width = Math.max(clearButton.getMeasuredWidth(), Math.min(height,
                        clearButton.getMeasuredWidth() * 2));
                params.height = height;
            }
        }

        // Runs again now that the container has a fresh measured width.
        adjustEditTextPadding();
    }

    /**
     * 为清空按钮设置主题中的无边界点击背景
     */
    private void applyClearBackground() {
        if (clearButton != null) {
            // Clears the old background first so nothing stale is left if the theme attribute
            // gives no resource.
            clearButton.setBackgroundResource(0);
            TypedValue value = new TypedValue();
            getContext().getTheme().resolveAttribute(
                    R.attr.selectableItemBackgroundBorderless, value, true);
            if (value.resourceId != -1) {
                clearButton.setBackgroundResource(value.resourceId);
            }
        }
    }

    /**
     * 是否强制展示清空按钮
     *
     * @param forceVisible boolean
     */
    public void setForceQuickClearVisible(boolean forceVisible) {
        // Lasts only until the next refresh, because refreshClearVisibility resets the flag; a
        // later text change decides again.
        this.forceVisible = forceVisible;
        refreshClearVisibility();
    }

    /**
     * 清空按钮点击监听器
     *
     * @param l View.OnClickListener
     */
    public void setQuickClearBtnClickListener(View.OnClickListener l) {
        this.clearClickListener = l;
    }

    /**
     * 输入文字变化监听器
     *
     * @param l TextChangeListener
     */
    public void setXQuickTextChangeListener(TextChangeListener l) {
        this.textChangeListener = l;
    }

    public interface TextChangeListener {
        boolean shouldForceVisible(CharSequence text, int start, int before, int count);
    }

    private class ClearTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (textChangeListener != null) {
                // The listener's answer only forces the button on; a false answer still shows it
                // whenever the text is non-empty.
                forceVisible = textChangeListener.shouldForceVisible(s, start, before, count);
            }
            refreshClearVisibility();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class ClearClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The external listener runs before the text is cleared, so it can still read the old
            // content.
            if (clearClickListener != null) {
                clearClickListener.onClick(v);
            }
            if (editText != null) {
                // Setting null text fires the watcher, which hides the button, and focus returns
                // to the field.
                editText.setText(null);
                editText.requestFocus();
            }

            // Applies the theme's borderless click background to the button again after the click.
            applyClearBackground();
        }
    }
}
