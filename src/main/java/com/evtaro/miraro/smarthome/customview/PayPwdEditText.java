/*
 * The constructor builds the field's children: a horizontal row that holds the boxes, and a
 * transparent EditText filling the same area. initStyle must run before use, because until then
 * the box array is empty and typing draws nothing. Every text change redraws all boxes from the
 * current length, and when the length reaches the box count the listener is given the text.
 * clearText and setFocus drive the hidden EditText from outside.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Fixed-length digit password field (the lock's remote-unlock dialog): one box per digit, each
 * typed digit shown as a dot; the listener gets the whole entry once the last box is filled.
 */
public class PayPwdEditText extends RelativeLayout {

    private EditText editText;
    private LinearLayout boxLayout;
    /**
     * Starts empty so the text watcher's loop does nothing before initStyle; initStyle replaces
     * the whole array.
     */
    private TextView[] boxes = new TextView[0];
    /**
     * Optional; while it is null, a complete entry is simply not reported.
     */
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Added first, so the EditText added below is drawn over it; both fill the whole field.
        addView(boxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The real input sits on top of the boxes, invisible, and takes the keys.
        editText = new EditText(context);
        // Allows digits only and marks the field as a password field for the keyboard.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Colour 0 is fully transparent, so neither the background nor the typed digits of the
        // EditText show; only the dots in the boxes are visible.
        editText.setBackgroundColor(0);
        editText.setTextColor(0);
        editText.setCursorVisible(false);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws every box on each change, not just the one that changed. For example,
                // with 6 boxes and text "123", boxes 0 to 2 get a dot and boxes 3 to 5 are
                // cleared, so deletions are handled too.
                for (int i = 0; i < boxes.length; i++) {
                    boxes[i].setText(i < s.length() ? "\u25CF" : "");
                }
                // The length check makes the listener fire every time the entry becomes complete;
                // deleting one digit and typing it again reports the entry again. The boxes.length
                // guard stops an empty entry from being reported before initStyle.
                if (boxes.length > 0 && s.length() == boxes.length && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * @param bgDrawable  background resource of the whole field, 0 for none
     * @param pwdLength   number of digits
     * @param spaceWidth  width in pixels of the line between two boxes
     * @param spaceColor  colour resource of that line
     * @param textColor   colour resource of the dots
     * @param textSize    dot size in sp
     */
    public void initStyle(int bgDrawable, int pwdLength, int spaceWidth, int spaceColor, int textColor, int textSize) {
        if (bgDrawable != 0) {
            setBackgroundResource(bgDrawable);
        }
        // The length filter caps input at the box count, so the text can never be longer than the
        // boxes that show it. It replaces any filters the EditText had before.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        // Clears the previous boxes and lines so a repeat call rebuilds the row rather than
        // appending to it. Text already typed is not redrawn into the new boxes until it next
        // changes.
        boxLayout.removeAllViews();
        boxes = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            // Lines go only between boxes, so pwdLength boxes get pwdLength minus 1 lines.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(getResources().getColor(spaceColor));
                boxLayout.addView(line, new LinearLayout.LayoutParams(spaceWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextColor(getResources().getColor(textColor));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // Width 0 with weight 1 splits the space left after the lines equally. For example, 6
            // boxes in 300 px with 2 px lines leave 290 px, about 48 px per box.
            boxLayout.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            boxes[i] = box;
        }
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    public void clearText() {
        // Setting empty text runs the watcher, which clears every box; the listener is not called,
        // because length 0 differs from any non-zero box count.
        editText.setText("");
    }

    /**
     * Puts the input focus in the field and raises the soft keyboard.
     */
    public void setFocus() {
        editText.requestFocus();
        // requestFocus comes first, so the keyboard is requested for a view that already has
        // focus. The null check covers a context that returns no input method service.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Receives the digits as typed, the whole entry of exactly pwdLength characters.
     */
    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
