/*
 * Shows a list of devices in an untitled dialog that ignores the back key, and reports which
 * device the user picks. newInstance stores the device list and title. onCreateView binds the
 * layout and builds a DeviceListAdapter whose click handler dismisses the dialog, marks a
 * selection and informs the listener. The close button dismisses and reports cancellation. If the
 * fragment is destroyed without a selection while a listener is set, and not because the activity
 * is changing configuration, the current activity and BaseAddDeviceActivity are finished, so
 * leaving the dialog also leaves the add-device flow.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.DeviceListAdapter;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity;
import com.miraro.smarthome.utils.ActivityStack;
import com.miraro.smarthome.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GateWayFragmentDialog extends DialogFragment {
    protected Unbinder unbinder;
    protected OnDeviceSelectedListener listener;
    @BindView(R.id.pass_dialog_title)
    TextView passDialogTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private DeviceListAdapter adapter;
    /**
     * setDevices replaces this default list with the caller's list, which onCreateView passes to
     * the adapter.
     */
    private List<IndexCommonDeviceBean.DevicesListBean> devices = new ArrayList<>();
    private String title;
    private boolean deviceSelected;

    public static GateWayFragmentDialog newInstance(List<IndexCommonDeviceBean.DevicesListBean>
                                                            devices, String title) {
        GateWayFragmentDialog dialog = new GateWayFragmentDialog();
        dialog.setDevices(devices);
        dialog.setTitle(title);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_gateway, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new DeviceListAdapter(getContext(), R.layout.adapter_dialog_gateway, devices);
        adapter.setOnDeviceClickListener(new DeviceListAdapter.OnDeviceClickListener() {
            @Override
            public void onDeviceClick(IndexCommonDeviceBean.DevicesListBean device) {
                dismiss();
                // Set on every selection so that onDestroy skips finishing activities; if the
                // listener is null, the dialog is only dismissed.
                deviceSelected = true;
                if (null != listener) listener.onDeviceSelected(device);
            }
        });
        passDialogTitle.setText(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        getDialog().setCanceledOnTouchOutside(false);
        // Swallow the back key so the dialog can only be closed through its buttons
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for KEYCODE_BACK consumes both its down and up events; other keys
                // fall through to default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isChangingConfigurations check stops a rotation from closing the activities, because
        // the fragment is destroyed and recreated then. With no activity attached, the inner test
        // is false, so the activities are still finished.
        if (!deviceSelected && listener != null && !(getActivity() != null && getActivity().isChangingConfigurations())) {
            ActivityStack.finishCurrentActivity();
            ActivityStack.finishActivity(BaseAddDeviceActivity.class);
        }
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
            Window window = getDialog().getWindow();
            if (window != null) {
                // Example: on a 1080×1920 screen the window is 1000 by 640.
                window.setLayout(ScreenUtils.getScreenWidth(getContext()) - 80, ScreenUtils
                        .getScreenHeight(getContext()) / 3);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.pass_dialog_delete)
    public void onViewClicked(View view) {
        dismiss();
        // A cancel leaves deviceSelected false, so after onCancelled the destroy step also
        // finishes the current and add-device activities.
        if (null != listener) listener.onCancelled();
    }

    public void setDevices(List<IndexCommonDeviceBean.DevicesListBean> devices) {
        this.devices = devices;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns this so that newInstance(...).setListener(...) can be chained.
     */
    public GateWayFragmentDialog setListener(OnDeviceSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(IndexCommonDeviceBean.DevicesListBean device);
        void onCancelled();
    }
}
