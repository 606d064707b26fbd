/*
 * Shows a bottom-anchored, full-width list of type names and reports the tapped name with its
 * position. newInstance puts the string list and a preselected name in the arguments. onCreate
 * builds the adapter on types, fills types from the arguments and asks the adapter to select the
 * given name. onCreateView attaches the adapter; on a tap it passes the adapter's selected item
 * and the tapped position to the TypeSelectListener, then dismisses. onStart moves the window to
 * the bottom with a transparent background.
 */
package com.evtaro.miraro.smarthome.device.infrared.adapter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部滑出的列表
 */
public class InfraredTypeBottomFragmentPositionListDialog extends DialogFragment {
    private RecyclerView recyclerView;

    private TypeSelectListener listener;

    private InfraredTypeBottomListFragmentAdapter adapter;


    /**
     * 传入的类型列表
     */
    private List<String> typeNames;
    /**
     * Filled in onCreate; the adapter shows this list, handed over once as its constructor list.
     */
    private List<String> types = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built while types is still empty, with a starting position of 0; it
        // receives the same list object that is filled below.
        adapter = new InfraredTypeBottomListFragmentAdapter(types, 0);
        // 获取数据
        typeNames = getArguments().getStringArrayList("ExListBean");
        // A null or empty argument list leaves types empty, so the dialog shows no rows.
        if (typeNames != null && typeNames.size() > 0) {
            types.addAll(typeNames);
        }

        // 获取选中项
        String itemName = getArguments().getString("name");
        // The adapter holds types, so the items are in place when itemName is given.
        adapter.selectItem(itemName);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.dialog_list_bottom_fragment, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new InfraredTypeBottomListFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position comes from the adapter's click callback. Without a listener, the tap
                // only closes the dialog.
                if (listener != null) {
                    String item = adapter.getSelectedItem();
                    listener.onTypeSelected(item, position);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // 设置Dialog位置
        try {
            // The attributes are set in onStart because the dialog's window exists by then. A
            // NullPointerException is printed, and the default dialog placement stays.
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;

                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.windowAnimations = R.style.BottomDialogAnimation;
                window.setAttributes(layoutParams);
                int transparentColor = ContextCompat.getColor(getActivity(), android.R.color.transparent);
                window.setBackgroundDrawable(new ColorDrawable(transparentColor));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Create a new instance with the type list and the name of the selected item
     */
    public static InfraredTypeBottomFragmentPositionListDialog newInstance(ArrayList<String> list, String item) {

        final InfraredTypeBottomFragmentPositionListDialog dialog = new InfraredTypeBottomFragmentPositionListDialog();


        Bundle args = new Bundle();
        // Both keys must match what onCreate reads: the list under ExListBean and the preselected
        // item under name.
        args.putStringArrayList("ExListBean", list);
        args.putString("name", item);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The listener is kept only in this field, so a recreated dialog has no listener until it is
     * set again.
     */
    public void setTypeSelectListener(TypeSelectListener listener) {
        this.listener = listener;
    }


    public interface TypeSelectListener {

        void onTypeSelected(String item, int position);
    }

}
