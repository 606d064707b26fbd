/*
 * Abstract base for a multi-page wizard shown in a ViewFlipper. The subclass's initToolbar maps
 * stepIndex to the page's BaseStep and updates the toolbar and button. Next asks the current step
 * to validate and then submit. The step reports back through onResult, which stores its value,
 * advances stepIndex and flips forward. Back either steps the index down and flips back, or
 * finishes the activity on the first page.
 */
package com.evtaro.miraro.smarthome.begin;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseActivity;

public abstract class CommonActivity extends BaseActivity implements BaseStep.StepListener {

    /**
     *
     *  1. 找回密码
     *  2.重置密码
     *
     * */
    protected BaseStep currentStep;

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

    /**
     * This is the index of the page being shown. It is also the slot in answers and the case that
     * initToolbar switches on, so it must move together with the flipper.
     */
    protected int stepIndex = 0;

    /**
     * Holds one value per page, written at the index of the page that produced it. With 3 slots, a
     * result reported at stepIndex 3 or higher throws ArrayIndexOutOfBoundsException.
     */
    public String[] answers = new String[3];


    private void goBack() {
        // The index is lowered before initToolbar runs so that the subclass rebuilds the title and
        // button for the previous page.
        stepIndex--;
        currentStep = initToolbar();
        mVfFlipper.setInAnimation(this, R.anim.push_right_in);
        mVfFlipper.setOutAnimation(this, R.anim.push_right_out);
        mVfFlipper.showPrevious();
    }

    private void submitStep() {
        if (currentStep.validate()) {
            currentStep.submit();
        }
    }


    @Override
    public void onResult(String value) {
        // The value is stored before the increment. A result from page 0 lands in answers[0], and
        // then page 1 is prepared.
        answers[stepIndex] = value;
        stepIndex++;
        currentStep = initToolbar();
        // initToolbar must return a non-null step for the new index, because the listener is
        // attached to it right away.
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
        // On the first page, Back closes the screen instead of flipping.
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
