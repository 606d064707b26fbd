/*
 * Shows a dialog, which cannot be cancelled, for a curtain initialization error in state "0", "1"
 * or "2"; these match the STATE_ constants. newInstance sets the state before the dialog is shown.
 * The state is also saved to the instance bundle, so a recreated fragment can restore it in
 * onCreateView. onCreateView then picks the tip text, the button labels and which views are
 * visible. Each button dismisses the dialog and then reports to the ErrorCallback. onStart sizes
 * the window from the ScreenUtils screen dimensions.
 */
package com.evtaro.miraro.smarthome.customview;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.utils.ScreenUtils;

/**
 * 窗帘初始化错误弹窗
 *
 */

public class CurtainInitErrorFragmentDialog extends DialogFragment {

    /**
     * Handle returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    protected Unbinder unbinder;

    public static String STATE_OUT = "0";
    public static String STATE_AGAIN = "1";
    public static String STATE_KNOWN = "2";

    /**
     * One of the STATE_ values, or null when the fragment was built without newInstance and
     * nothing has been restored yet.
     */
    private String state;//状态

    @BindView(R.id.tips)
    TextView tvTips;

    @BindView(R.id.spacer)
    View view;

    @BindView(R.id.custom_btn1)
    Button btnOne;

    @BindView(R.id.custom_btn2)
    Button btnTwo;

    protected ErrorCallback listener;

    public static CurtainInitErrorFragmentDialog newInstance(String state) {
        CurtainInitErrorFragmentDialog fragment = new CurtainInitErrorFragmentDialog();
        fragment.setState(state);
        return fragment;
    }

    public void setState(String state){
        this.state = state;
    }

    public CurtainInitErrorFragmentDialog setListener(ErrorCallback listener) {
        this.listener = listener;
        return this;
    }

    @OnClick(R.id.custom_btn1)
    public void onBtn1Clicked(View view){
        // The dialog is dismissed first, so the callback runs while the dialog is already closing.
        dismiss();
        if (listener != null){
            listener.onOutClicked();
        }
    }


    @OnClick(R.id.custom_btn2)
    public void onBtn2Clicked(View view){
        dismiss();
        if (listener != null){
            // Passes the current state so the listener can tell which of the three layouts the
            // second button belonged to.
            listener.onAgainClicked(state);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_curtain_initerror_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The framework recreates a fragment without newInstance, so state is null here and is
        // read back from the key that onSaveInstanceState writes.
        if (state == null && savedInstanceState != null) {
            state = savedInstanceState.getString("state");
        }

        // "0" shows the first tip with the out and wait buttons and the spacer visible. "1" shows
        // the second tip with the out and again buttons. "2" shows the third tip, hides the first
        // button and the spacer, and leaves only the second button. Any other value keeps the
        // inflated layout unchanged.
        if (state.equals("0")){
            tvTips.setText(getResources().getString(R.string.curtain_error_tip_1));
            btnOne.setText(getResources().getString(R.string.curtain_error_button_out));
            btnTwo.setText(getResources().getString(R.string.curtain_error_button_wait));
            this.view.setVisibility(View.VISIBLE);
            btnOne.setVisibility(View.VISIBLE);
        }else if (state.equals("1")){
            tvTips.setText(getResources().getString(R.string.curtain_error_tip_2));
            btnOne.setText(getResources().getString(R.string.curtain_error_button_out));
            btnTwo.setText(getResources().getString(R.string.curtain_error_button_again));
            this.view.setVisibility(View.VISIBLE);
            btnOne.setVisibility(View.VISIBLE);
            btnTwo.setVisibility(View.VISIBLE);
        }else if (state.equals("2")){
            tvTips.setText(getResources().getString(R.string.curtain_error_tip_3));
            btnTwo.setText(getResources().getString(R.string.curtain_error_button_konwed));
            this.view.setVisibility(View.GONE);
            btnOne.setVisibility(View.GONE);
        }


        //设置对话框不可取消
        setCancelable(false);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "state", the key that onCreateView reads after recreation.
        outState.putString("state", state);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            //window可能为空，需要捕获一下异常
            Window window = getDialog().getWindow();
            if (window != null) {
                // Width is the ScreenUtils screen width minus 100, and height is a third of the
                // screen height. Integer division truncates, so a height of 1920 gives 640.
                window.setLayout(ScreenUtils.getScreenWidth(getContext()) - 100, ScreenUtils
                        .getScreenHeight(getContext())/3);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Both methods are called only after dismiss() has been requested.
     */
    public interface ErrorCallback{

        void onOutClicked();

        void onAgainClicked(String state);
    }
}
