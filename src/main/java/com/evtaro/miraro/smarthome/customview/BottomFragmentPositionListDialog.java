/*
 * Bottom sheet list for choosing an area. newInstance stores the area container and the currently
 * chosen name in the arguments. onCreate copies the container's areas into a list and gives the
 * adapter that list and the name. A row click hands the adapter's selected area to the listener
 * and closes the sheet. onStart docks the window at the bottom at full width with a transparent
 * background.
 */
package com.evtaro.miraro.smarthome.customview;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.miraro.smarthome.adapter.BottomListFragmentAdapter;
import com.miraro.smarthome.adapter.DividerItemDecoration;
import com.evtaro.miraro.smarthome.bean.ExListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置列表
 */

public class BottomFragmentPositionListDialog extends DialogFragment {
    private RecyclerView recyclerView;
    private BottomListFragmentAdapter adapter;
    /**
     * Never null. It starts empty and is filled once in onCreate, and this same list object goes
     * to the adapter at construction and again through setAreas.
     */
    private List<ExListBean.AreaBean> areas = new ArrayList<>();
    private ExListBean exListBean;

    public BottomFragmentPositionListDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new BottomListFragmentAdapter(areas, 0);
        // Needs arguments from newInstance; a bare constructor leaves getArguments null.
        exListBean = (ExListBean) getArguments().getSerializable("ExListBean");
        // A null container or a null area list leaves areas empty, so the sheet shows an empty
        // list instead of failing.
        if (exListBean != null) {
            if (exListBean.getArea() != null) {
                areas.addAll(exListBean.getArea());
            }
        }
        String name = getArguments().getString("name");
        adapter.setAreas(areas);
        // The name may be null if the caller passed null.
        adapter.setSelectedName(name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_list_bottom_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // The divider decoration is added each time the view is created, against the current
        // context.
        recyclerView.addItemDecoration(new DividerItemDecoration(
                getContext(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new BottomListFragmentAdapter.OnAreaItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (areaSelectedListener != null) {
                    ExListBean.AreaBean selectedAreas = adapter.getSelectedArea();
                    areaSelectedListener.onAreaSelected(selectedAreas);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // A null dialog raises the caught exception, which is only logged, and the window
            // keeps its default placement.
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams param = window.getAttributes();
                param.gravity = Gravity.BOTTOM;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                param.windowAnimations = R.style.BottomDialogAnimation;
                window.setAttributes(param);
                int color = ContextCompat.getColor(getActivity(), android.R.color.transparent);
                // Replaces the default dialog frame so only the inflated layout is visible.
                window.setBackgroundDrawable(new ColorDrawable(color));
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static BottomFragmentPositionListDialog newInstance(ExListBean exListBean, String name) {
        BottomFragmentPositionListDialog fragment = new BottomFragmentPositionListDialog();
        Bundle arg = new Bundle();
        arg.putSerializable("ExListBean", exListBean);
        arg.putString("name", name);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Kept only in this field and not in the arguments, so it has to be set again on a recreated
     * dialog.
     */
    private OnAreaSelectedListener areaSelectedListener;

    public interface OnAreaSelectedListener {
        void onAreaSelected(ExListBean.AreaBean areaBean);
    }

    public void setAreaSelectedListener(OnAreaSelectedListener listener) {
        this.areaSelectedListener = listener;
    }
}
