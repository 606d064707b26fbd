/*
 * Shows a loading dialog with the dialog_with_alpha theme, and the public constructor always makes
 * it non-cancelable. The layout and text view are created only in onCreate, when the dialog is
 * first shown.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;

public class LoadingDialog extends AppCompatDialog {

    private TextView loadingText;

    public LoadingDialog(Context context) {
        this(context, false);
    }

    private LoadingDialog(Context context, boolean cancelable) {
        this(context, R.style.dialog_with_alpha, cancelable);
    }

    private LoadingDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        // With false, the back key and outside touches do not close the dialog, so the caller must
        // dismiss it.
        this.setCancelable(cancelable);
    }

    /**
     * Before onCreate has run, loadingText is null and the call does nothing, so text only shows
     * if it is set after show(). Empty text is also ignored.
     */
    public void setLoadingText(CharSequence text) {
        if (null != loadingText && !TextUtils.isEmpty(text)) {
            loadingText.setText(text.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_loading_dialog);

        loadingText = (TextView) findViewById(R.id.loading_text);
    }
}
