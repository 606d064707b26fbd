/*
 * Lists six curtain initialization steps in a RecyclerView through CurtainDialogAdapter. Each step
 * is a CurtainInitBean holding a tip text and a progress state. The caller drives progress with
 * updateStates, which rewrites the bean states in the adapter's list and passes the list back
 * through setData. Outside touches and the back key are swallowed. The delete icon only notifies
 * the ClickCallback and does not close the dialog. updateStates does nothing until onCreateView
 * has built the adapter.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.CurtainDialogAdapter;
import com.evtaro.miraro.smarthome.bean.CurtainInitBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 窗帘弹窗
 *
 */

public class CurtainTipFragmentDialog extends DialogFragment {

    protected Unbinder unbinder;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Created by initAdapter during onCreateView; while it is null, updateStates is a no-op.
     */
    private CurtainDialogAdapter adapter;

    protected ClickCallback listener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_curtain, container, false);
        unbinder = ButterKnife.bind(this, view);

        initAdapter();

        // Together with the key listener below, this means neither an outside touch nor the back
        // key can close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key; returning false for other keys leaves them
                // to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    private void initAdapter(){

        // This order fixes indexes 0 to 5, which are the step numbers that updateStates receives.
        String[] ss = {getString(R.string.curtain_tip_1),
                getString(R.string.curtain_tip_2),
                getString(R.string.curtain_tip_3),
                getString(R.string.curtain_tip_4),
                getString(R.string.curtain_tip_5),
                getString(R.string.curtain_tip_6)};

        List<CurtainInitBean> list = new ArrayList<>();
        for (String s : ss){
            CurtainInitBean bean = new CurtainInitBean();
            bean.setAction(s);
            // Every step starts in BEAN_WORKINIT.
            bean.setState(CurtainInitBean.BEAN_WORKINIT);
            list.add(bean);
        }
        adapter = new CurtainDialogAdapter(getContext(), list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick(R.id.iv_delete)
    public void onViewClicked(View view) {
        // Only notifies the listener; closing the dialog is left to the listener.
        if (listener != null){
            listener.onClick();
        }
    }

    public void setListener(ClickCallback listener){
        this.listener = listener;
    }

    public interface ClickCallback{
        void onClick();//取消
    }

    /**
     * Action 0 marks steps up to number as succeeded, number+1 as working and the rest as init.
     * Action 1 marks step number as failed, 2 as succeeded and 3 as working. Any other action
     * marks steps 0 to number as succeeded. For actions other than 0, number must be a valid index
     * (0 to 5), or list.get throws.
     */
    public void updateStates(int action/*0 ：执行状态..1工作失败2工作完成*/, int number/*第几个状态*/){
        if (adapter != null){
            List<CurtainInitBean> list = adapter.getData();
            if (action == 0){
                for (int i = 0; i < list.size(); i++){
                    CurtainInitBean bean = list.get(i);
                    // A failed step 2 or 4 keeps its state. Example: if step 2 failed, action 0
                    // with number 3 leaves step 2 failed, marks steps 0, 1 and 3 succeeded, step 4
                    // working and step 5 init.
                    if (((i == 2) || (i == 4)) && (bean.getState() == CurtainInitBean.BEAN_WORKFAILED)){
                        continue;
                    }
                    if (i <= number){
                        bean.setState(CurtainInitBean.BEAN_WORKSUCCRSED);
                    }else if (i == (number + 1)){
                        bean.setState(CurtainInitBean.BEAN_WORKING);
                    }else {
                        bean.setState(CurtainInitBean.BEAN_WORKINIT);
                    }
                    list.set(i,bean);
                }
            }else if (action == 1){
                CurtainInitBean bean = list.get(number);
                bean.setState(CurtainInitBean.BEAN_WORKFAILED);
                list.set(number,bean);
            }else if (action == 2){
                CurtainInitBean bean = list.get(number);
                bean.setState(CurtainInitBean.BEAN_WORKSUCCRSED);
                list.set(number, bean);
            }else if (action == 3){
                CurtainInitBean bean = list.get(number);
                bean.setState(CurtainInitBean.BEAN_WORKING);
                list.set(number,bean);
            }else {
                for (int i = 0; i <= number; i++){
                    CurtainInitBean bean = list.get(i);
                    bean.setState(CurtainInitBean.BEAN_WORKSUCCRSED);
                    list.set(i,bean);
                }
            }
            // The beans were changed in place in the adapter's own list, which is then handed back
            // through setData.
            adapter.setData(list);

        }

    }


}
