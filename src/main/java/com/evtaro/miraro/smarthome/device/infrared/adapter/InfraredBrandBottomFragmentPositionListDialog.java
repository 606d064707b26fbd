/*
 * Shows a bottom-anchored, full-width list of infrared brands and reports the brand the user taps.
 * newInstance stores the brand list and a preselected name in the arguments. onCreate copies the
 * brands into the list the adapter was built on and marks the brand with that name. onCreateView
 * attaches the adapter; on a tap it passes the adapter's selected brand to the BrandSelectListener
 * and then dismisses. onStart moves the window to the bottom with a transparent background.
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
import com.evtaro.miraro.smarthome.bean.InfraredBrandList;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部滑出的列表
 * 返回选中的品牌
 */
public class InfraredBrandBottomFragmentPositionListDialog extends DialogFragment {
    private RecyclerView recyclerView;
    /**
     * The adapter receives this same List object in onCreate, so brands added here appear in the
     * adapter without handing it a new list.
     */
    private List<InfraredBrandList.BrandListBean> brands = new ArrayList<>();
    private InfraredBrandBottomListFragmentAdapter adapter;
    private BrandSelectListener listener;
    private InfraredBrandList brandList;//所有品牌

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 适配器与对话框共用同一个品牌列表
        adapter = new InfraredBrandBottomListFragmentAdapter(brands, 0);
        // 获取数据
        brandList = (InfraredBrandList) getArguments().getSerializable("ExListBean");
        // getArguments is set only when the dialog comes from newInstance. A null list object, or
        // a null brand list inside it, leaves the dialog empty.
        if (brandList != null && brandList.getBrandList() != null) {
            brands.addAll(brandList.getBrandList());
        }

        // 获取选中项
        String name = getArguments().getString("name");
        // The constructor starts the selection at position 0. A name equal to some brand's cname
        // moves the selection to that brand; a null or unmatched name keeps the first brand
        // marked.
        adapter.selectByName(name);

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
        adapter.setOnItemClickListener(new InfraredBrandBottomListFragmentAdapter.BrandItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter updates its selection before calling back, so getSelectedBrand
                // returns the tapped brand. Without a listener, a tap only closes the dialog.
                if (listener != null) {
                    InfraredBrandList.BrandListBean brand = adapter.getSelectedBrand();
                    listener.onBrandSelected(brand);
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
            // The window attributes are set in onStart, when the dialog's window exists. A
            // NullPointerException here is printed, and the dialog keeps its default placement.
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
     * Create a new instance with the brand list and the name of the selected brand
     */
    public static InfraredBrandBottomFragmentPositionListDialog newInstance(InfraredBrandList list, String name) {
        // Arguments survive recreation of the fragment, so onCreate reads its data from them and
        // not from fields.
        final InfraredBrandBottomFragmentPositionListDialog dialog = new InfraredBrandBottomFragmentPositionListDialog();
        Bundle args = new Bundle();
        args.putSerializable("ExListBean", list);
        args.putString("name", name);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The listener is held only in a field, not in the arguments, so it must be set again after
     * the fragment is recreated.
     */
    public void setBrandSelectListener(BrandSelectListener listener) {
        this.listener = listener;
    }

    public interface BrandSelectListener {

        /**
         * 设置选中的品牌
         *
         * @param brand 选中的品牌
         */
        void onBrandSelected(InfraredBrandList.BrandListBean brand);
    }

}
