package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtaro.miraro.smarthome.R;

/**
 * Popup offering two choices, inflated from popupwindow_resolving and handed to BasePopupWindow. A
 * tap on either layout reports "high" or "fluent" through the inherited resultListener and closes
 * the popup.
 */
public class ModePopupWindow extends BasePopupWindow implements View.OnClickListener {

    private RelativeLayout highLayout;
    private RelativeLayout fluentLayout;

    public ModePopupWindow(Context context,int width,int height,boolean isFocusable) {
        super(context, LayoutInflater.from(context).inflate(R.layout.popupwindow_resolving, null),
                width, height, isFocusable);
    }

    /**
     * Uses the fields set in initViews, so initViews must run before this.
     */
    @Override
    public void initListeners() {
        highLayout.setOnClickListener(this);
        fluentLayout.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        highLayout = (RelativeLayout) findViewById(R.id.pop_hd);
        fluentLayout = (RelativeLayout) findViewById(R.id.pop_lc);
    }

    @Override
    public void initData() {

    }


    /**
     * The popup is dismissed only when a listener is set; without one, taps leave it open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_hd:
                if (resultListener != null) {
                    resultListener.onResult("high");
                    dismiss();
                }
                break;
            case R.id.pop_lc:
                if (resultListener != null) {
                    resultListener.onResult("fluent");
                    dismiss();
                }

                break;

            default:
                break;
        }
    }
}
