/*
 * Shows the activity_add_air_smarth layout through BaseActivity and does no view setup of its own.
 */
package com.evtaro.miraro.smarthome.adddevice.addChildDevice.aircondition;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseActivity;

public class AddAirSmarthActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_air_smarth;
    }

    @Override
    protected void initView() {

    }
}
