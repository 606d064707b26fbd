/*
 * Non-cancelable dialog that shows a tip filled in with a device name and collects a password for
 * a listener. The device name must be set, via newInstance or setDeviceName, before the view is
 * created, because onCreateView formats it into the tip. OK passes a non-empty password to the
 * listener after dismissing, and Cancel just dismisses. Views are bound in onCreateView and
 * released in onDestroyView.
 */
package com.evtaro.miraro.smarthome.customview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evtaro.miraro.smarthome.R;

public class PassErrorFragmentDialog extends DialogFragment {

    @BindView(R.id.edit_custom_content)
    EditText editPass;

    @BindView(R.id.error_tips)
    TextView textView;
    private String deviceName;

    protected Unbinder unbinder;

    protected  OnPassEnteredListener listener;

    public static PassErrorFragmentDialog newInstance(String deviceName) {
        PassErrorFragmentDialog fragment = new PassErrorFragmentDialog();
        fragment.setDeviceName(deviceName);
        return fragment;
    }

    public void setDeviceName(String deviceName) {

        this.deviceName = deviceName;
    }

    @OnClick(R.id.custom_btn_cancel)
    public void onCancelClicked(View v){
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before inflated content is attached to the dialog
        // window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_passerror_dialog, container,
                false);

        unbinder= ButterKnife.bind(this, view);
        // The string resource is used as a format pattern, so its placeholder receives deviceName,
        // which prints as "null" if it was never set.
        textView.setText(String.format(getResources().getString(R.string.ali_device_pass_error_tips), deviceName));
        // With this, back presses and outside touches do not close the dialog, so only the two
        // buttons can end it.
        setCancelable(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binding throws.
        unbinder.unbind();
    }

    @OnClick(R.id.custom_btn_ok)
    public void onOkClicked(View v){
        String password=editPass.getText().toString();
        // An empty entry shows a toast and keeps the dialog open, but whitespace-only text is
        // accepted.
        if (password.equals("")){
            Toast.makeText(getContext(),"请输入密码",Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog is dismissed before the listener runs, so the callback can safely open
        // another dialog.
        dismiss();
        if (listener!=null){
            listener.onPassEntered(password);
        }
    }

    /**
     * Returns this so it can be chained onto newInstance.
     */
    public PassErrorFragmentDialog setListener(OnPassEnteredListener listener){
        this.listener=listener;
        return this;
    }

    public  interface  OnPassEnteredListener{
        void onPassEntered(String password);
    }
}
