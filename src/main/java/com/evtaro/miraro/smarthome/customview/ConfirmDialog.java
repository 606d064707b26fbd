/*
 * Builds a confirm/cancel dialog whose layout is inflated and wired in the constructor, so the
 * setters work before or after show(). OK only forwards to the ConfirmCallback, while Cancel
 * dismisses the dialog if it is showing and then calls the CancelCallback. onCreate attaches the
 * prebuilt view as the dialog content. The click handlers read the callback fields at click time,
 * so callbacks may be set at any point.
 */
package com.evtaro.miraro.smarthome.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;

public class ConfirmDialog extends AlertDialog {

    private View contentView;
    private TextView titleView;
    private TextView messageView;
    private Button okButton;
    private Button cancelButton;
    private ConfirmCallback confirmCallback;

    private String title;
    private String message;
    private CancelCallback cancelCallback;

    public Context context;

    public ConfirmDialog(Context context) {
        // Delegates to the themed constructor with the dialog_with_alpha style; that constructor
        // has already stored the context.
        this(context, R.style.dialog_with_alpha);
        this.context = context;
    }

    public ConfirmDialog(Context context, int themResId) {
        super(context, themResId);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_custom_dialog, null);

        titleView = (TextView) contentView.findViewById(R.id.custom_title);
        messageView = (TextView) contentView.findViewById(R.id.custom_message);

        okButton = (Button) contentView.findViewById(R.id.custom_btn_ok);
        cancelButton = (Button) contentView.findViewById(R.id.custom_btn_cancel);

        // OK does not close the dialog, so the ConfirmCallback has to dismiss it if needed; with
        // no callback set, a tap does nothing.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
            }
        });

        // Cancel dismisses first and then notifies, so onCancel runs with the dialog already
        // closing.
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

        if (TextUtils.isEmpty(message)) {
            return;
        }
        messageView.setText(message);
    }

    /**
     * GONE removes the title from the layout instead of leaving blank space above the message.
     */
    public void setTitleVisible(boolean bShow) {
        if (titleView != null) {
            titleView.setVisibility(bShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Null or empty text is ignored and the previous message stays on screen; otherwise the field
     * and the TextView are both updated.
     */
    public void setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        this.message = message;
        messageView.setText(message);
    }

    public void setCancelVisible(boolean visible) {
        if (cancelButton != null) {
            cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view tree was built in the constructor, so this only attaches it.
        setContentView(contentView);
    }

    public void setConfirmCallback(ConfirmCallback callback) {
        this.confirmCallback = callback;
    }

    public void setCancelCallback(CancelCallback callback) {
        this.cancelCallback = callback;
    }

    public interface ConfirmCallback {
        public void onConfirm();
    }

    public interface CancelCallback {
        public void onCancel();
    }
}
