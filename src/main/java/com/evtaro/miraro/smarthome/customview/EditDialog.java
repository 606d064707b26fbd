/*
 * Shows a text-entry dialog with a title, an EditText and OK/Cancel buttons, all inflated and
 * wired in the constructor so that setters work before show(). OK passes the field's current text
 * to the ContentCallback without closing the dialog. Cancel dismisses the dialog if it is showing
 * and then calls the CancelCallback. onCreate attaches the prebuilt view, and showKeyboard changes
 * window flags so the soft keyboard can appear for the field.
 */
package com.evtaro.miraro.smarthome.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;

public class EditDialog extends AlertDialog {

    private View contentView;
    private TextView titleView;
    private EditText editText;
    private Button okButton;
    private Button cancelButton;
    private ContentCallback contentCallback;

    private String title;

    private CancelCallback cancelCallback;

    public Context context;

    public EditDialog(Context context) {
        this(context, R.style.dialog_with_alpha);
        this.context = context;
    }

    public EditDialog(Context context, int themResId) {
        super(context, themResId);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_custom_edit_dialog, null);

        titleView = (TextView) contentView.findViewById(R.id.custom_title);
        editText = (EditText) contentView.findViewById(R.id.edit_custom_content);

        okButton = (Button) contentView.findViewById(R.id.custom_btn_ok);
        cancelButton = (Button) contentView.findViewById(R.id.custom_btn_cancel);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so the callback gets whatever was typed,
                // including an empty string, and the dialog stays open.
                if (null != contentCallback && null != editText) {
                    contentCallback.onContent(editText.getText().toString());
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点了取消需要关闭
                if (isShowing()) {
                    dismiss();
                }
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
            }
        });

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Null or empty text leaves the current title in place.
     */
    public void setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.title = text;
            titleView.setText(text);
        }
    }

    public void setContentHint(String text) {
        if (!TextUtils.isEmpty(text)) {
            editText.setHint(text);
        }
    }

    /**
     * Empty input keeps the existing text; otherwise the cursor is placed after the text, for
     * example at index 3 for "abc".
     */
    public void setContent(String text) {
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            // If limitInputLength has been applied, the length filter can shorten the text, so
            // text.length() may exceed the field's length and setSelection throws; the catch keeps
            // the shortened text shown.
            try {
                editText.setSelection(text.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    public void setContentCallback(ContentCallback callback) {
        this.contentCallback = callback;
    }

    public void limitInputLength() {
        // Caps the field at 11 characters, and longer typed, pasted or set text is cut off by the
        // filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    public void setOkText(String text) {
        if (!TextUtils.isEmpty(text)) {
            okButton.setText(text);
        }
    }

    public interface ContentCallback {
        public void onContent(String content);
    }

    public interface CancelCallback {
        public void onCancel();
    }

    public void showKeyboard() {
        // Clearing these flags lets the dialog window take focus and use the input method, and
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the window gets focus.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
