/*
 * Three-page registration wizard on RegistCommonActivity, covering phone, verification code and
 * password pages in flipper children 0 to 2. initView mirrors the agreement checkbox into the
 * agreed flag that gates Next, and opens AgreementActivity from the agreement link. initToolbar
 * lazily builds each page's step and sets the toolbar title and button text for that page.
 */
package com.evtaro.miraro.smarthome.begin;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.begin.regist.RegistBaseStep;
import com.evtaro.miraro.smarthome.begin.regist.RegistCodeStep;
import com.evtaro.miraro.smarthome.begin.regist.RegistPassStep;
import com.evtaro.miraro.smarthome.begin.regist.RegistPhoneStep;

public class RegistActivity extends RegistCommonActivity implements BaseStep.StepListener {

    /**
     * <p>
     * 1.手机号
     * <p>
     * 2.验证码
     * <p>
     * 3.设置密码
     **/

    private RegistBaseStep passwordStep;
    private RegistBaseStep accountStep;
    private RegistBaseStep verifyStep;


    @Override
    protected void initView() {
        setupToolbar();
        setStatusBarColor(R.color.color17ddb2);
        setToolbarTitle(getResources().getString(R.string.regist_title_one));
        mVfFlipper.setDisplayedChild(0);
        // The first step gets the listener here. Later steps get it in onResult when the wizard
        // advances.
        currentStep = initToolbar();
        currentStep.setListener(this);
        // agreed tracks the checkbox both ways, so unchecking it after checking blocks Next again.
        check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreed = b;
            }
        });
        service_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //协议
                Intent intent = new Intent(RegistActivity.this, AgreementActivity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }


    @Override
    protected RegistBaseStep initToolbar() {
        // For example, after the phone page reports its result, stepIndex is 1. A RegistCodeStep
        // is then built on child 1 under the second title.
        switch (stepIndex) {
            case 0:
                if (accountStep == null)
                    accountStep = new RegistPhoneStep(this, mVfFlipper.getChildAt(0));
                setToolbarTitle(getResources().getString(R.string.regist_title_one));
                sumbitNext.setText(getResources().getString(R.string.regist_next));
                return accountStep;
            case 1:
                if (verifyStep == null)
                    verifyStep = new RegistCodeStep(this, mVfFlipper.getChildAt(1));
                setToolbarTitle(getResources().getString(R.string.regist_title_two));
                sumbitNext.setText(getResources().getString(R.string.regist_next));
                return verifyStep;
            // This is the last page, so the button shows the done text instead of next.
            case 2:
                if (passwordStep == null)
                    passwordStep = new RegistPassStep(this, mVfFlipper.getChildAt(2));
                setToolbarTitle(getResources().getString(R.string.regist_title_three));
                sumbitNext.setText(getResources().getString(R.string.regist_done));
                return passwordStep;
        }
        // Indices past 2 have no page and return null.
        return null;
    }


}
