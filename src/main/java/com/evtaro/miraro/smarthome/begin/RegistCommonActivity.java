/*
 * Abstract base for the registration wizard. It works like the password-recovery base, with a
 * flipper of pages driven by stepIndex and initToolbar, forward movement through onResult and back
 * through goBack or finish. It adds an agreement checkbox and link, and Next does nothing but show
 * a toast until the agreement is accepted.
 */
package com.evtaro.miraro.smarthome.begin;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseActivity;

public abstract class RegistCommonActivity extends BaseActivity implements BaseStep.StepListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.reg_vf_viewflipper)
    ViewFlipper mVfFlipper;
    @BindView(R.id.next)
    Button sumbitNext;

    @BindView(R.id.check_box)
    AppCompatCheckBox check_box;
    @BindView(R.id.service_agreement)
    TextView service_agreement;

    protected int stepIndex = 0;

    /**
     * This starts false, so Next is refused until a subclass sets it from the checkbox.
     */
    boolean agreed =false;
    /**
     * Holds one slot per registration page, written at the index of the page that produced the
     * value.
     */
    public String[] answers = new String[3];
    protected BaseStep currentStep;


    private void goBack() {
        stepIndex--;
        currentStep = initToolbar();
        mVfFlipper.setInAnimation(this, R.anim.push_right_in);
        mVfFlipper.setOutAnimation(this, R.anim.push_right_out);
        mVfFlipper.showPrevious();
    }

    private void submitStep() {

        // The agreement check comes before validation, so no step validates or submits without it.
        if(!agreed){
            Toast.makeText(this, "请阅读用户协议", Toast.LENGTH_LONG).show();
            return;
        }
        if (currentStep.validate()) {
            currentStep.submit();
        }
    }


    @Override
    public void onResult(String value) {
        answers[stepIndex] = value;
        // The value goes into the current slot before the index advances, for example answers[1]
        // holds the code page's result.
        stepIndex++;
        currentStep = initToolbar();
        currentStep.setListener(this);
        mVfFlipper.setInAnimation(this, R.anim.push_left_in);
        mVfFlipper.setOutAnimation(this, R.anim.push_left_out);
        mVfFlipper.showNext();
    }

    @OnClick(R.id.home_back)
    public void onBackClicked(View view) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // On the first page, Back leaves the wizard. Otherwise it flips to the previous page.
        if (stepIndex <= 0) {
            finish();
        } else {
            goBack();
        }
    }

    @OnClick(R.id.next)
    public void onNextClicked(View view) {
        submitStep();
    }


    /**
     * 初始化toolbar, 返回当前页面.  需要注意每页的都需要初始化toolbar. 需要注意初始化toolbar里面的监听器, 以及toolbar的内容变化
     */
    protected abstract BaseStep initToolbar();

    protected void setupToolbar() {
        toolbar.setBackgroundResource(R.color.color17ddb2);
    }
}
