/*
 * Bottom sheet with three buttons for an item in a scene: edit opens the scene action screen,
 * delete tells the caller, and cancel only closes. newInstance packs the type, the condition and
 * two beans into the argument bundle. onCreate reads them back into fields, and the edit handler
 * passes those fields on. onStart docks the window to the bottom edge at full width, with the
 * bottom dialog animation and a transparent background. The caller learns of a delete only through
 * the delete listener.
 */
package com.evtaro.miraro.smarthome.customview;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.AddSceneModeBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.device.scene.SceneActionActivity;

public class BottomFragmentDialog extends DialogFragment {
    private int condition;
    private int type;
    private IndexCommonDeviceBean.DevicesListBean resultBean;
    private AddSceneModeBean.DevicesBean sceneBean;
    public BottomFragmentDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set only by newInstance. A dialog made with the bare constructor has none
        // and fails here. The bundle is kept when the system recreates the fragment, so the fields
        // are restored too.
        type = getArguments().getInt("type");
        condition = getArguments().getInt("condition");
        // A bean passed as null to newInstance comes back null, and the cast lets null through.
        resultBean = (IndexCommonDeviceBean.DevicesListBean) getArguments().getSerializable("resultListBean");
        sceneBean = (AddSceneModeBean.DevicesBean) getArguments().getSerializable("sceneModeBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_bottom_fragment, container, false);
        Button btnRepair = (Button) view.findViewById(R.id.btn_repair);
        Button btnDelete = (Button) view.findViewById(R.id.btn_delete);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands on exactly the values given to newInstance, then closes the sheet.
                SceneActionActivity.start(getContext(),type,resultBean,sceneBean,condition);
                dismiss();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View View) {
                // Dismissal comes first. The delete itself is left to the listener, and with no
                // listener set the button only closes the sheet.
                dismiss();
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog. The catch logs that
        // case, and the window keeps its default layout.
        try {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams param = window.getAttributes();
                param.gravity = Gravity.BOTTOM;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                param.windowAnimations = R.style.BottomDialogAnimation;
                window.setAttributes(param);
                // A transparent window background leaves only the inflated layout's own drawing
                // visible instead of the default dialog frame.
                int color = ContextCompat.getColor(getActivity(), android.R.color.transparent);
                window.setBackgroundDrawable(new ColorDrawable(color));
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static BottomFragmentDialog newInstance(int type, IndexCommonDeviceBean.DevicesListBean resultBean, AddSceneModeBean.DevicesBean sceneModeBean,int condition) {
        BottomFragmentDialog fragment = new BottomFragmentDialog();
        Bundle arg = new Bundle();
        arg.putInt("type", type);
        arg.putInt("condition",condition);
        arg.putSerializable("resultListBean", resultBean);
        arg.putSerializable("sceneModeBean", sceneModeBean);
        fragment.setArguments(arg);
        return fragment;
    }
    /**
     * Kept only in this field and not in the arguments, so a dialog the system recreates has no
     * listener until one is set again.
     */
    private OnDeleteListener deleteListener;
    public interface OnDeleteListener {
        void onDelete();
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
