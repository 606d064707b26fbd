/*
 * Screen for changing which socket type a connected device is reported as: the user picks one tile
 * in a three-column grid and saves. initView reads the device from the intent, sets up the grid
 * and asks AliGeniePresenterImp for the types under the code "outlet". getAliGenieSuccess fills
 * the adapter, preselects the entry named by the first element of SocketActivity.aliObjDetails and
 * builds the pending update through bindSocket. Each tile tap rebuilds that update. Save
 * serialises it with fastjson and sends it through replaceConnectionDevice; on success an EventBus
 * MarkerEvent is posted and the screen closes.
 */
package com.evtaro.miraro.smarthome.device.expand;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import app.presenter.AliGeniePresenterImp;
import app.view.AliGenieView;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.network.JSONMessage;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.adapter.expand.ExAddSocketAdapter;
import com.evtaro.miraro.smarthome.bean.AliObjDetailBean;
import com.evtaro.miraro.smarthome.bean.ExUpdateSocketBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.SocketBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.customview.GridLineDecoration;
import com.evtaro.miraro.smarthome.device.socket.SocketActivity;
import com.miraro.smarthome.event.MarkerEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改插座
 */

public class ExUpdateSocketActivity extends BaseActivity implements AliGenieView{
    private ExAddSocketAdapter adapter;
    private AliGeniePresenterImp presenter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Set only when the intent carries childBean; bindSocket reads its openid, ids, uid and type
     * code.
     */
    private IndexCommonDeviceBean.DevicesListBean deviceBean ;

    /**
     * Holds at most one entry, which each bindSocket call replaces; it is sent as a JSON array on
     * save.
     */
    private List<ExUpdateSocketBean> socketBeans = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_expand_socket_update;
    }


    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        setToolbarTitle(getString(R.string.modify_device));
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
    }

    @Override
    public void getAliGenieSuccess(JSONMessage message) {
        Log.i("ExAddSocketActivity", "getAliGenieSuccess: " + message.getData());
        List<SocketBean> sockets = JSON.parseArray(message.getData(), SocketBean.class);
        adapter.addSockets(sockets);
        // Preselection uses only the first element of the shared static list, matching its device
        // name against the loaded sockets.
        if(SocketActivity.aliObjDetails.size() > 0) {
            AliObjDetailBean detContBean = SocketActivity.aliObjDetails.get(0);
            adapter.selectByName(detContBean.getDevice_name());
        }
        // The pending update is built right away, so saving without a tap still sends the
        // adapter's selected socket.
        bindSocket(adapter.getSelectedSocket());
    }

    @Override
    public void updateAliGenieSuccess(JSONMessage message) {
        // Any EventBus subscriber to MarkerEvent is notified before the screen closes.
        EventBus.getDefault().post(new MarkerEvent());
        finish();
    }

    @OnClick(R.id.tv_save_device)
    void onClick(View view) {
        // If bindSocket has never built an entry, socketBeans is empty and the request carries
        // "[]".
        String s = JSON.toJSONString(socketBeans);
        Log.i("ExAddSocketActivity", "onClick: " + s);
        presenter.replaceConnectionDevice(this, s);
    }

    @Override
    public void getAliObjByDeviceIdSuccess(JSONMessage msg) {
    }

    @Override
    public void getAliObjByDeviceTypeSuccess(JSONMessage message) {
    }

    @Override
    public void updateAliGenieFail(JSONMessage message) {
    }

    @Override
    public void getAliObjByDeviceTypeFail(JSONMessage message) {
    }

    @Override
    public void getAliGenieFail(JSONMessage message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in initView.
        presenter.detachView();
    }

    @Override
    public void onError(JSONMessage message) {
        showToast(message.getMsg());
    }

    @Override
    protected void initView() {
        //初始化标题
        initToolbar();
        if(getIntent().hasExtra("childBean")){
            deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("childBean");
        }
        presenter = new AliGeniePresenterImp();
        presenter.attachView(this);
        // The adapter starts with an empty list; sockets are added once the type list arrives.
        adapter = new ExAddSocketAdapter(new ArrayList<>(),0, this);
        mRecyclerView.addItemDecoration(new GridLineDecoration(ContextCompat.getColor(this, R.color.app_background), 1.0f));
        // The grid has three columns, separated by 1.0f lines in the app background colour.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ExAddSocketAdapter.SocketItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The selection is stored in the adapter first so getSelectedSocket returns the
                // tapped entry; notifyDataSetChanged then redraws every tile.
                adapter.setSelectedPosition(pos);
                SocketBean socketBean = adapter.getSelectedSocket();
                bindSocket(socketBean);
                adapter.notifyDataSetChanged();
            }
        });
        // The results arrive in getAliGenieSuccess.
        presenter.getDeviceTypeByAliCode(this, "outlet");

    }

    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean child) {
        Intent intent = new Intent(context, ExUpdateSocketActivity.class);
        intent.putExtra("childBean", child);
        context.startActivity(intent);
    }
    private void bindSocket(SocketBean bean) {
        // Without an existing object there is no id to update, so nothing is built and socketBeans
        // keeps its previous content.
        if(SocketActivity.aliObjDetails.size() > 0) {
            AliObjDetailBean detContBean = SocketActivity.aliObjDetails.get(0);

            ExUpdateSocketBean socketBean = new ExUpdateSocketBean();
            // The id comes from the existing object and the device fields from deviceBean; numbers
            // become strings by concatenation with "".
            socketBean.setId(""+detContBean.getId());
            socketBean.setCreator_id(deviceBean.getOpenid());
            socketBean.setDevice_id(""+deviceBean.getDevice_id());
            socketBean.setDevice_uid(deviceBean.getDevice_uid());
            socketBean.setType_code(""+deviceBean.getDtype_code());
            socketBean.setExtension("1");
            // The generic "outlet" code gets the default name string; any other code uses that
            // type's own name. A bean with code "outlet" therefore sends device_type "outlet" with
            // the default name.
            if (bean.getAli_genie_code() != null &&
                    bean.getAli_genie_code().equals("outlet")) {
                socketBean.setDevice_type("outlet");
                socketBean.setDevice_name(getString(R.string.ali_device_name_def));
            } else {
                socketBean.setDevice_type(bean.getAli_genie_code());
                socketBean.setDevice_name(bean.getType_name());
            }
            // Clearing first keeps exactly one update in the list, however many taps happen.
            socketBeans.clear();
            socketBeans.add(socketBean);
        }
    }

}
