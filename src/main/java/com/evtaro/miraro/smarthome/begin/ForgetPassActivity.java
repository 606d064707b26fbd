/*
 * Two-page forgotten-password wizard built on CommonActivity. initToolbar lazily creates a phone
 * step on flipper child 0 and a code step on child 1, and relabels the Next button for each page.
 */
package com.evtaro.miraro.smarthome.begin;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.begin.forgetpass.ForgetCodeStep;
import com.evtaro.miraro.smarthome.begin.forgetpass.ForgetPhoneStep;

public class ForgetPassActivity extends CommonActivity {

    protected BaseStep firstStep;
    protected BaseStep secondStep;

    @Override
    protected void initView() {
        setupToolbar();
        setStatusBarColor(R.color.color17ddb2);

        setToolbarTitle(getResources().getString(R.string.forget_has_reset));
        // Showing child 0 keeps the flipper in step with the initial stepIndex of 0.
        mVfFlipper.setDisplayedChild(0);
        currentStep = initToolbar();
        // The listener is attached once here for the first page. CommonActivity's onResult
        // attaches it for later pages.
        currentStep.setListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpass;
    }

    @Override
    protected BaseStep initToolbar() {
        switch (stepIndex) {
            case 0:
                // The step is created once and reused, so flipping back returns the same instance.
                if (firstStep == null)
                    firstStep = new ForgetPhoneStep(this, mVfFlipper.getChildAt(0));
                sumbitNext.setText(getResources().getString(R.string.regist_next));
                return firstStep;
            case 1:
                if (secondStep == null)
                    secondStep = new ForgetCodeStep(this, mVfFlipper.getChildAt(1));
                sumbitNext.setText(getResources().getString(R.string.forget_re_login));
                return secondStep;
        }
        // No page exists past index 1, so a caller that attaches a listener to this result would
        // get a NullPointerException.
        return null;
    }

}
