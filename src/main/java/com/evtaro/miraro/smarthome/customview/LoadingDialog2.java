/*
 * setText stores the text and applies it at once. onStart applies the stored text again, after the
 * parent's onStart, so a text given before the dialog's view exists is not lost.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;

/**
 * The LoadingDialog whose text can be set at any time: text set before the first show is kept
 * and shown when the dialog starts (LoadingDialog drops text set before its view exists).
 * An empty text leaves the layout's own.
 */
public class LoadingDialog2 extends LoadingDialog {

    private String text;

    public LoadingDialog2(Context context) {
        super(context);
    }

    public void setText(String text) {
        this.text = text;
        setLoadingText(text);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Must come after super.onStart, which is when the parent's view is in place.
        setLoadingText(text);
    }
}
