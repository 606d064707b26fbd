/*
 * Connects ConnectionWifiSecondFragment to its layout: the constructor looks up the four views and
 * stores them in the fragment's fields, and it routes clicks on the next button to onViewClicked.
 * unbind reverses this and may be called only once.
 */
package com.evtaro.miraro.smarthome.adddevice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class ConnectionWifiSecondFragment_ViewBinding implements Unbinder {
    private ConnectionWifiSecondFragment target;
    private View nextButtonView;

    public ConnectionWifiSecondFragment_ViewBinding(final ConnectionWifiSecondFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the view with that id is missing or has another type; the
        // quoted text names the field in that error.
        target.editWifiName = Utils.findRequiredViewAsType(source, R.id.edit_wifi_name, "field 'editWifiName'", EditText.class);
        target.editWifiPwd = Utils.findRequiredViewAsType(source, R.id.edit_wifi_pwd, "field 'editWifiPwd'", EditText.class);
        target.cbWifiShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_wifi_show_pwd, "field 'cbWifiShowPwd'", CheckBox.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tv_tips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        nextButtonView = view;
        // The debouncing listener drops a click that comes right after another, so goToNextStep is
        // not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ConnectionWifiSecondFragment target = this.target;
        // A second call to unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editWifiName = null;
        target.editWifiPwd = null;
        target.cbWifiShowPwd = null;
        target.tv_tips = null;

        // The button keeps its listener until it is removed here, and that listener refers to the
        // fragment.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
