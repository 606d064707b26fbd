/*
 * Shows the activity_air_second_add layout and does no view setup of its own; start opens this
 * screen from any Context.
 */
package com.evtaro.miraro.smarthome.adddevice.addChildDevice.aircondition;

import android.content.Context;
import android.content.Intent;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseActivity;

public class AddAirSecondAcitivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_air_second_add;
    }

    @Override
    protected void initView() {

    }

    /**
     * Adds no extras to the intent, so the screen gets no data from its caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddAirSecondAcitivity.class);
        context.startActivity(intent);
    }
}
