/*
 * Same bottom sheet as the scene dialog, but for a linkage's execute entry: edit opens the scene
 * action screen, delete notifies the caller, and cancel closes. newInstance stores the type, the
 * condition, a device bean and the execute bean in the arguments. onCreate restores them into
 * fields, and the edit handler forwards them unchanged. onStart pins the window to the bottom at
 * full width, with the bottom dialog animation and a transparent background. Deleting is reported
 * only through the delete listener.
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
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.LinkageBean;
import com.evtaro.miraro.smarthome.device.scene.SceneActionActivity;

public class BottomFragmentLinkExecuteDialog extends DialogFragment {
    private int condition;
    private int type;
    private IndexCommonDeviceBean.DevicesListBean resultBean;
    private LinkageBean.ExecutesBean executesBean;
    public BottomFragmentLinkExecuteDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Works only on an instance made by newInstance, because a bare constructor leaves
        // getArguments null. The values come back from the kept bundle after recreation.
        type = getArguments().getInt("type");
        condition = getArguments().getInt("condition");
        resultBean = (IndexCommonDeviceBean.DevicesListBean) getArguments().getSerializable("resultListBean");
        // The execute bean is stored under the key "sceneModeBean", the same key newInstance
        // writes, so the two must change together.
        executesBean = (LinkageBean.ExecutesBean) getArguments().getSerializable("sceneModeBean");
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
                // Passes an ExecutesBean where the scene dialog passes a scene bean; the remaining
                // values are forwarded as given.
                SceneActionActivity.start(getContext(),type,resultBean,executesBean,condition);
                dismiss();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View View) {
                // Closes before notifying. With no listener set, the delete button does nothing
                // beyond closing.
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
        try {
            // A null dialog, which happens when the fragment is not shown as a dialog, raises the
            // caught exception. The styling is then skipped and only a stack trace is logged.
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams param = window.getAttributes();
                param.gravity = Gravity.BOTTOM;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                param.windowAnimations = R.style.BottomDialogAnimation;
                window.setAttributes(param);
                // The transparent background shows only the layout's own drawing instead of the
                // default dialog frame.
                int color = ContextCompat.getColor(getActivity(), android.R.color.transparent);
                window.setBackgroundDrawable(new ColorDrawable(color));
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static BottomFragmentLinkExecuteDialog newInstance(int type, IndexCommonDeviceBean.DevicesListBean resultBean, LinkageBean.ExecutesBean executesBean, int condition) {
        BottomFragmentLinkExecuteDialog fragment = new BottomFragmentLinkExecuteDialog();
        Bundle arg = new Bundle();
        arg.putInt("type", type);
        arg.putInt("condition",condition);
        arg.putSerializable("resultListBean", resultBean);
        // The key "sceneModeBean" matches the read in onCreate.
        arg.putSerializable("sceneModeBean", executesBean);
        fragment.setArguments(arg);
        return fragment;
    }
    /**
     * Lives only in this field, so it has to be set again on a dialog the system has recreated.
     */
    private OnDeleteListener deleteListener;
    public interface OnDeleteListener {
        void onDelete();
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
