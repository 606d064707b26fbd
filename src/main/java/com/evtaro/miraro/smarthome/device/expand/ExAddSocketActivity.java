/*
 * Adds a socket device through a gateway. It reads the launch extras, requests the home's areas
 * and the socket types, and shows the socket types in a three-column grid. The user picks one
 * socket type there and an area from a bottom sheet. The name, a JSON extension list, the area
 * name and the port then go to addDevice. Area data must have arrived in getPositionSuccess before
 * the area sheet will open. The chosen socket type is kept as a single ExtensionBean, rebuilt
 * whenever the list loads or a cell is tapped, and serialized on submit.
 */
package com.evtaro.miraro.smarthome.device.expand;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;
import app.view.AddDeviceView;
import app.view.AliGenieView;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.network.JSONMessage;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.adapter.expand.ExAddSocketAdapter;
import com.evtaro.miraro.smarthome.bean.ExListBean;
import com.evtaro.miraro.smarthome.bean.ExtensionBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.SocketBean;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity;
import com.evtaro.miraro.smarthome.customview.BottomFragmentPositionListDialog;
import com.evtaro.miraro.smarthome.customview.GridLineDecoration;
import com.evtaro.miraro.smarthome.customview.PrefixedEditText;
import app.presenter.AliGeniePresenterImp;

import java.util.ArrayList;
import java.util.List;

public class ExAddSocketActivity extends BaseAddDeviceActivity implements AliGenieView, AddDeviceView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expand_socket;
    }

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_socket_note)
    PrefixedEditText mPrefixedEditText;

    @BindView(R.id.text_device_name_label)
    TextView text_device_name_label;

    private ExAddSocketAdapter adapter;

    private AliGeniePresenterImp presenter;

    /**
     * Holds at most one entry, the current socket choice; both writers clear it before adding, so
     * submit never sends an earlier or duplicate choice. It stays empty until the socket list
     * loads or a cell is tapped, and fastjson then serializes it as [].
     */
    private List<ExtensionBean> extensionBeans = new ArrayList<>();

    /**
     * Filled by getPositionSuccess and null until then; onPaceClick refuses to open the area sheet
     * while it is null.
     */
    protected ExListBean exListBean;
    /**
     * Set from DEVICE_PORT only when the intent also carries DEVICE_ISSHOW; launch puts no port,
     * so addDevice then receives 0.
     */
    protected int devicePort = 0;

    /**
     * Sets the add-device title and paints the status bar and toolbar with the same colour; it
     * checks nothing.
     */
    private void checkGateway(){
        setToolbarTitle(getString(R.string.ali_device_add_title));
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
    }

    @Override
    public void getAliObjByDeviceTypeSuccess(JSONMessage response) {

    }

    @Override
    public void getAliObjByDeviceTypeFail(JSONMessage response) {
    }

    @Override
    public void getAliObjByDeviceIdSuccess(JSONMessage response) {
    }

    @Override
    public void getAliGenieSuccess(JSONMessage response) {

        Log.i("ExAddSocketActivity", "getAliGenieSuccess: " + response.getData());

        // Appends the parsed socket list to the grid, then builds the default ExtensionBean from
        // whatever the adapter reports as selected, so submit has a value even if the user never
        // taps a cell.
        List<SocketBean> sockets = JSON.parseArray(response.getData(), SocketBean.class);
        adapter.addSockets(sockets);
        SocketBean selectedSocket = adapter.getSelectedSocket();

        ExtensionBean extensionBean = new ExtensionBean();
        // The "outlet" code takes its display name from resources instead of the type name; both
        // branches set extension "1".
        if(selectedSocket.getAli_genie_code().equals("outlet")){
            extensionBean.setDevice_type("outlet");
            extensionBean.setAliDevice_name(getString(R.string.ali_device_name_def));
            extensionBean.setExtension("1");
        }else{
            extensionBean.setDevice_type(selectedSocket.getAli_genie_code());
            extensionBean.setAliDevice_name(selectedSocket.getType_name());
            extensionBean.setExtension("1");
        }

        // Replaces any earlier choice so the list keeps exactly one entry.
        extensionBeans.clear();
        extensionBeans.add(extensionBean);
    }

    @Override
    public void getAliGenieFail(JSONMessage response) {
        showToast(response.getMsg());
    }

    @Override
    public void updateAliGenieFail(JSONMessage response) {

    }

    @Override
    public void getPositionSuccess(JSONMessage response) {
        // Stores the home's area tree, which onPaceClick hands to the area sheet.
        exListBean = JSON.parseObject(response.getData(), ExListBean.class);
    }

    @Override
    public void getPositionFail(JSONMessage response) {

    }

    @Override
    public void updateAliGenieSuccess(JSONMessage response) {

    }

    @Override
    public void onError(JSONMessage response) {
        showToast(response.getMsg());
    }

    @OnClick(R.id.tv_add_device)
    void onClick(){
        // Only the area is validated below, so an empty name is still passed to addDevice.
        String name = mPrefixedEditText.getText().toString();
        String extension = JSON.toJSONString(extensionBeans);

        Log.i("ExAddSocketActivity", "onClick: " + extension);

        String spaceName = text_device_name_label.getText().toString();
        // The label is filled only by the area sheet's callback, so an empty label means no area
        // was picked; a long toast asks for one and nothing is sent.
        if(spaceName.equals("")) {
            Toast.makeText(ExAddSocketActivity.this, "请选择设备的区域", Toast.LENGTH_LONG).show();
            return;
        }

        addDevice(name, extension, spaceName, devicePort);
    }

    @Override
    public int getDeviceType() {
        return 14;
    }

    @Override
    public String getLogTag() {
        return "ExAddSocketActivity";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the attachView call in initView.
        presenter.detachView();
    }

    @OnClick(R.id.layout_device_pace)
    void onPaceClick(){

        // Until the area request has answered, a tip toast is shown instead of the sheet.
        if(exListBean != null) {
            BottomFragmentPositionListDialog dialog = BottomFragmentPositionListDialog.newInstance(exListBean, "");
            dialog.setAreaSelectedListener(new BottomFragmentPositionListDialog.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(ExListBean.AreaBean area) {
                    // Writing the area into the label is what lets onClick pass its area check.
                    text_device_name_label.setText(area.getArea());
                }
            });
            dialog.show(getSupportFragmentManager(), "BottomFragmentPositionListDialog");
        }else{
            showToast(getResources().getString(R.string.ex_add_tips4));
        }
    }

    @Override
    public void onGatewayBound(IndexCommonDeviceBean.DevicesListBean device) {

    }

    @Override
    protected void initView() {

        // Both extras are optional; without DEVICE_ISSHOW the gateway fields and the port keep
        // their earlier values.
        if(getIntent().hasExtra("DEVICE_UID")){
            childDeviceUid = getIntent().getStringExtra("DEVICE_UID");
        }

        if(getIntent().hasExtra("DEVICE_ISSHOW")){
            skipGatewayCheck = getIntent().getBooleanExtra("DEVICE_ISSHOW", false);
            gatewayUid = getIntent().getStringExtra("GATEWAY_UID");
            vendorType = getIntent().getIntExtra("VENDER_TYPE", 0);
            devicePort = getIntent().getIntExtra("DEVICE_PORT", 0);

            Logger.log("ExAddSocketActivity", "initData-----mGatewayUid:" + gatewayUid + ";vender_type:" + vendorType + ";device_port:" + devicePort);
        }

        checkGateway();

        initPresenter();
        // Area request; onPaceClick stays blocked until its result fills exListBean.
        addDevicePresenter.getHomeDeviceAreaInfo(this);
        presenter = new AliGeniePresenterImp();
        presenter.attachView(this);

        // Starts with an empty list; cells are appended later in getAliGenieSuccess.
        adapter = new ExAddSocketAdapter(new ArrayList<SocketBean>(), 0, this);

        mRecyclerView.addItemDecoration(new GridLineDecoration(ContextCompat.getColor(this, R.color.app_background), 1f));
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ExAddSocketAdapter.SocketItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Moves the selection to the tapped cell and rebuilds the single extension entry
                // from it, using the same rule as getAliGenieSuccess. It then redraws the grid so
                // the highlight follows.
                adapter.setSelectedPosition(index);

                SocketBean selectedSocket = adapter.getSelectedSocket();

                ExtensionBean extensionBean = new ExtensionBean();
                if(selectedSocket.getAli_genie_code().equals("outlet")){
                    extensionBean.setDevice_type("outlet");
                    extensionBean.setAliDevice_name(getString(R.string.ali_device_name_def));
                    extensionBean.setExtension("1");
                }else{
                    extensionBean.setDevice_type(selectedSocket.getAli_genie_code());
                    extensionBean.setAliDevice_name(selectedSocket.getType_name());
                    extensionBean.setExtension("1");
                }

                extensionBeans.clear();
                extensionBeans.add(extensionBean);

                adapter.notifyDataSetChanged();
            }
        });

        setStatusBarTransparent(this);

        // Asks for the socket types under the "outlet" code, after the grid and the presenter are
        // ready.
        presenter.getDeviceTypeByAliCode(this, "outlet");
    }



    /**
     * Puts no DEVICE_PORT, so devicePort stays 0; launchWithPort is the variant that sets it.
     */
    public static void launch(int vendor_type, Context context, String mDeviceUid, String gateway_uid, boolean skipGatewayCheck) {
        Intent intent = new Intent(context, ExAddSocketActivity.class);
        intent.putExtra("VENDER_TYPE", vendor_type);
        intent.putExtra("DEVICE_ISSHOW", skipGatewayCheck);
        intent.putExtra("GATEWAY_UID", gateway_uid);
        intent.putExtra("DEVICE_UID", mDeviceUid);
        context.startActivity(intent);
    }

    public static void launchWithPort(int vendor_type, int device_port, Context context, String mDeviceUid, String gateway_uid, boolean skipGatewayCheck) {
        Intent intent = new Intent(context, ExAddSocketActivity.class);
        intent.putExtra("VENDER_TYPE", vendor_type);
        intent.putExtra("DEVICE_PORT", device_port);
        intent.putExtra("DEVICE_ISSHOW", skipGatewayCheck);
        intent.putExtra("GATEWAY_UID", gateway_uid);
        intent.putExtra("DEVICE_UID", mDeviceUid);
        context.startActivity(intent);
    }

}
