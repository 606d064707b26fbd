/*
 * Adds a wall switch with one to four keys. It works out the key count, shows one row per key, and
 * lets the user pick a controlled light for each row from a dialog. Submit sends a name, a JSON
 * list of per-key choices, an area and the port through addDevice. The key count comes from
 * DEVICE_PORT or from the device uid, depending on vendorType, and is kept in switchType. Light
 * objects are fetched once and cached. selectedIndex carries the tapped row through the fetch or
 * dialog to onBeanSelected, which records the pick in extensionBeans keyed by row number.
 */
package com.evtaro.miraro.smarthome.device.expand;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.miraro.smarthome.adapter.DividerItemDecoration;
import com.evtaro.miraro.smarthome.adapter.expand.ExAddSwitchAdapter;
import com.evtaro.miraro.smarthome.bean.ExListBean;
import com.evtaro.miraro.smarthome.bean.ExtensionBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.SwitchBean;
import com.evtaro.miraro.smarthome.bean.SwitchControlBean;
import com.evtaro.miraro.smarthome.common.BaseAddDeviceActivity;
import com.evtaro.miraro.smarthome.customview.BottomFragmentPositionListDialog;
import com.evtaro.miraro.smarthome.customview.PrefixedEditText;
import com.evtaro.miraro.smarthome.customview.SwitchControlObjDialog;
import app.presenter.AliGeniePresenterImp;

import java.util.ArrayList;
import java.util.List;

public class ExAddSwitchActivity extends BaseAddDeviceActivity implements AliGenieView, SwitchControlObjDialog.OnBeanSelectedListener, AddDeviceView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expand_switch;
    }

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_switch_note)
    PrefixedEditText mPrefixedEditText;

    @BindView(R.id.text_device_name_label)
    TextView text_device_name_label;

    private ExAddSwitchAdapter adapter;

    private AliGeniePresenterImp presenter;

    /**
     * Number of key rows built by initSwitchType, 0 if no count could be read; onClick compares it
     * with the number of recorded choices.
     */
    private int switchType = 0;

    /**
     * Row whose controlled object is being chosen, -1 before any tap; it is set on each tap and
     * read back in getAliObjByDeviceTypeSuccess and onBeanSelected.
     */
    private int selectedIndex = -1;

    /**
     * Cache of controlled objects; once filled, taps open the dialog directly instead of fetching
     * again.
     */
    private List<SwitchControlBean> switchControlBeans = new ArrayList<>();

    /**
     * One entry per row that has a choice, keyed by the extension strings "1" to "4".
     * updateExtension replaces instead of duplicating, so the size counts distinct assigned rows.
     */
    private List<ExtensionBean> extensionBeans = new ArrayList<>();

    protected ExListBean exListBean;
    protected int devicePort = 0;

    /**
     * Must run after the adapter exists because every setup helper appends rows to it. Vendor
     * types 1 and 5 read the key count from DEVICE_PORT, and type 2 reads it from the uid. Any
     * other vendor type, a missing extra, or a count outside 1 to 4 leaves switchType at 0 with no
     * rows.
     */
    private void initSwitchType(){
        Logger.log("ExAddSwitchActivity", "initSwitchType---vender_type:"+vendorType );
        if(vendorType == 1 || vendorType == 5) {
            if (getIntent().hasExtra("DEVICE_PORT")) {
                devicePort = getIntent().getIntExtra("DEVICE_PORT", 0);
                childDeviceUid = getIntent().getStringExtra("DEVICE_UID");
                Logger.log("ExAddSwitchActivity", "initSwitchType---device_port:"+devicePort );
                if (devicePort > 0) {
                    if (devicePort == 1) {
                        switchType = 1;
                        checkGateway();
                    } else if (devicePort == 2) {
                        switchType = 2;
                        setupTwoSwitches();
                    } else if (devicePort == 3) {
                        switchType = 3;
                        setupThreeSwitches();
                    } else if (devicePort == 4) {
                        switchType = 4;
                        setupFourSwitches();
                    }
                }
            }
        }else if(vendorType == 2) {
            if (getIntent().hasExtra("DEVICE_UID")) {
                childDeviceUid = getIntent().getStringExtra("DEVICE_UID");

                // the second character of the device uid gives the number of switches
                String pre = "" + childDeviceUid.substring(1, 2).trim();

                // A whitespace second character trims to empty, so setup stops with no rows.
                if (TextUtils.isEmpty(pre))
                    return;

                // For example, a uid whose second character is "3" gets switchType 3 and three
                // rows.
                if (pre.equals("1")) {
                    switchType = 1;
                    checkGateway();
                } else if (pre.equals("2")) {
                    switchType = 2;
                    setupTwoSwitches();
                } else if (pre.equals("3")) {
                    switchType = 3;
                    setupThreeSwitches();
                } else if (pre.equals("4")) {
                    switchType = 4;
                    setupFourSwitches();
                }
            }
        }

    }

    private void initTitleBar() {

        setToolbarTitle(getString(R.string.global_add_note));

        setStatusBarColor(R.color.white);
        getToolbar().setBackgroundResource(R.color.white);
    }

    /**
     * Builds the single-key layout: one row whose name prompts the user to set the controlled
     * object until a choice replaces it.
     */
    public void checkGateway() {

        SwitchBean bean = new SwitchBean();
        bean.setName("请设置受控对象");
        bean.setIcon(R.drawable.switch_one);

        adapter.addSwitch(bean);
    }

    /**
     * Rows are appended in key order so that adapter index 0 is the first key; updateExtension
     * depends on this because it stores index + 1 as the extension.
     */
    public void setupTwoSwitches() {

        SwitchBean bean1 = new SwitchBean();
        bean1.setName("请设置受控对象");
        bean1.setIcon(R.drawable.switch_two);
        adapter.addSwitch(bean1);

        SwitchBean bean2 = new SwitchBean();
        bean2.setName("请设置受控对象");
        bean2.setIcon(R.drawable.switch_two_2);
        adapter.addSwitch(bean2);

    }

    /**
     * Three rows in key order, each with its own position icon.
     */
    public void setupThreeSwitches() {

        SwitchBean bean1 = new SwitchBean();
        bean1.setName("请设置受控对象");
        bean1.setIcon(R.drawable.switch_three);
        adapter.addSwitch(bean1);

        SwitchBean bean2 = new SwitchBean();
        bean2.setName("请设置受控对象");
        bean2.setIcon(R.drawable.switch_three_2);
        adapter.addSwitch(bean2);

        SwitchBean bean3 = new SwitchBean();
        bean3.setName("请设置受控对象");
        bean3.setIcon(R.drawable.switch_three_3);
        adapter.addSwitch(bean3);

    }

    /**
     * Four rows in key order, each with its own position icon.
     */
    public void setupFourSwitches() {

        SwitchBean bean1 = new SwitchBean();
        bean1.setName("请设置受控对象");
        bean1.setIcon(R.drawable.switch_four_one);
        adapter.addSwitch(bean1);

        SwitchBean bean2 = new SwitchBean();
        bean2.setName("请设置受控对象");
        bean2.setIcon(R.drawable.switch_four_two);
        adapter.addSwitch(bean2);

        SwitchBean bean3 = new SwitchBean();
        bean3.setName("请设置受控对象");
        bean3.setIcon(R.drawable.switch_four_three);
        adapter.addSwitch(bean3);

        SwitchBean bean4 = new SwitchBean();
        bean4.setName("请设置受控对象");
        bean4.setIcon(R.drawable.switch_four_four);
        adapter.addSwitch(bean4);

    }

    @Override
    public void updateAliGenieSuccess(JSONMessage response) {
        Logger.log("ExAddSwitchActivity", "updateAliGenieSuccess-----response.getData:" + response.getData());
    }

    @Override
    public void getAliGenieSuccess(JSONMessage response) {

    }

    @Override
    public void getAliGenieFail(JSONMessage response) {

    }

    @Override
    public void getPositionSuccess(JSONMessage response) {
        Logger.log("ExAddSwitchActivity", "getPositionSuccess-----response.getData:" + response.getData());
        // Stores the area tree that onPaceClick needs before it opens the area sheet.
        exListBean = JSON.parseObject(response.getData(), ExListBean.class);
    }

    @Override
    public void updateAliGenieFail(JSONMessage response) {
        Logger.log("ExAddSwitchActivity", "updateAliGenieFail-----response.getData:" + response.getData());
    }

    @Override
    public void getPositionFail(JSONMessage response) {
        Logger.log("ExAddSwitchActivity", "getPositionFail-----response.getMsg:" + response.getMsg());
    }

    @Override
    public void onError(JSONMessage response) {
        showToast(response.getMsg());
    }

    @Override
    public void getAliObjByDeviceIdSuccess(JSONMessage response) {

    }

    @Override
    public void getAliObjByDeviceTypeSuccess(JSONMessage response) {
        // First successful fetch: caches the objects, then opens the dialog for the row saved in
        // selectedIndex along with that row's current name. This call passes the raw response
        // data, while later taps pass the cached list re-serialized.
        List<SwitchControlBean> beans = JSON.parseArray(response.getData(), SwitchControlBean.class);

        switchControlBeans.addAll(beans);

        SwitchBean selectedSwitch = adapter.getSwitch(selectedIndex);

        SwitchControlObjDialog dialog = SwitchControlObjDialog.newInstance(response.getData(), selectedSwitch.getName());
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "SwitchControlObjDialog");
    }

    @Override
    public void getAliObjByDeviceTypeFail(JSONMessage response) {
        Logger.log("ExAddSwitchActivity", "getAliObjByDeviceTypeFail-----response.getMsg:" + response.getMsg());
        showToast(response.getMsg());
    }

    @OnClick(R.id.tv_add_device)
    void onClick() {
        // Every key must have a choice. For a two-key switch with only row 1 set, size 1 differs
        // from 2, so a toast appears and nothing is sent. With switchType 0 and nothing chosen,
        // both values are 0 and the check passes.
        if(switchType != extensionBeans.size()){
            showToast("请设置所有的受控对象");
            return;
        }

        String spaceName = text_device_name_label.getText().toString();
        // An empty label means no area was picked from the sheet.
        if(spaceName.equals("")) {
            Toast.makeText(ExAddSwitchActivity.this, "请选择设备的区域", Toast.LENGTH_LONG).show();
            return;
        }

        String name = mPrefixedEditText.getText().toString();
        String extension = JSON.toJSONString(extensionBeans);

        Logger.log("ExAddSwitchActivity", "onClick: " + extension);

        // devicePort holds what initView read from DEVICE_PORT, or 0 if the extra is absent.
        addDevice(name, extension, spaceName, devicePort);
    }

    @Override
    public int getDeviceType() {
        return 47;
    }

    @Override
    public String getLogTag() {
        return "ExAddSwitchActivity";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.detachView();
    }

    @OnClick(R.id.layout_device_pace)
    void onPaceClick(){
        Logger.log("ExAddSwitchActivity", "onPaceClick-----exListBean:" + exListBean);
        // Null until the area request has answered; a tip toast is shown instead of the sheet.
        if(exListBean != null) {
            BottomFragmentPositionListDialog dialog = BottomFragmentPositionListDialog.newInstance(exListBean, "");
            dialog.setAreaSelectedListener(new BottomFragmentPositionListDialog.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(ExListBean.AreaBean area) {
                    text_device_name_label.setText(area.getArea());
                }
            });
            dialog.show(getSupportFragmentManager(), "BottomFragmentPositionListDialog");
        }else{
            showToast(getResources().getString(R.string.ex_add_tips4));
        }
    }

    @Override
    public void onGatewayBound(IndexCommonDeviceBean.DevicesListBean devicesListBean) {

    }

    @Override
    protected void initView() {
        Logger.log("ExAddSwitchActivity", "initData----");
        // vendorType is read only here, so without DEVICE_ISSHOW it keeps its earlier value, and
        // that value picks the branch in initSwitchType.
        if (getIntent().hasExtra("DEVICE_ISSHOW")) {
            skipGatewayCheck = getIntent().getBooleanExtra("DEVICE_ISSHOW", false);
            gatewayUid = getIntent().getStringExtra("GATEWAY_UID");
            vendorType = getIntent().getIntExtra("VENDER_TYPE", 0);
            Logger.log("ExAddSwitchActivity", "initData----mGatewayUid:"+gatewayUid +";vender_type:"+vendorType);
        }
        // Read whether or not DEVICE_ISSHOW is present; initSwitchType reads it again for vendor
        // types 1 and 5.
        devicePort = getIntent().getIntExtra("DEVICE_PORT", 0);

        initTitleBar();
        initPresenter();
        addDevicePresenter.getHomeDeviceAreaInfo(this);

        presenter = new AliGeniePresenterImp();
        presenter.attachView(this);

        // Created before initSwitchType, which fills it with rows.
        adapter = new ExAddSwitchAdapter(new ArrayList<SwitchBean>());

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ExAddSwitchAdapter.SwitchItemClickListener() {
            @Override
            public void onItemClick(final int index) {
                Logger.log("ExAddSwitchActivity", "initData----onItemClick" );
                selectedIndex = index;

                // An empty cache means no fetch has succeeded yet, so this requests "light"
                // objects and the dialog opens from getAliObjByDeviceTypeSuccess. A failed fetch
                // leaves the cache empty, so the next tap tries again.
                if (switchControlBeans.size() == 0) {
                    presenter.getAliObjByDeviceType(ExAddSwitchActivity.this, "light");
                } else {
                    SwitchControlObjDialog dialog = SwitchControlObjDialog.newInstance(JSON.toJSONString(switchControlBeans), adapter.getSwitch(selectedIndex).getName());
                    dialog.setListener(ExAddSwitchActivity.this);
                    dialog.show(getSupportFragmentManager(), "SwitchControlObjDialog");
                }
            }
        });

        setStatusBarTransparent(this);

        // Runs last because row setup needs the adapter and the vendorType read above.
        initSwitchType();
    }

    @Override
    public void onBeanSelected(SwitchControlBean bean) {
        // Records the pick for the row saved at tap time, then shows the chosen name on that row.
        updateExtension(selectedIndex, bean.getDevice_name());
        adapter.renameSwitch(bean.getDevice_name(), selectedIndex);
    }

    /**
     * Puts no DEVICE_PORT, so vendor types 1 and 5 end up with no rows; launchWithPort supplies
     * the port for them.
     */
    public static void launch(int vendor_type, Context context, String mDeviceUid, String gateway_uid, boolean skipGatewayCheck) {
        Intent intent = new Intent(context, ExAddSwitchActivity.class);
        intent.putExtra("VENDER_TYPE", vendor_type);
        intent.putExtra("DEVICE_ISSHOW", skipGatewayCheck);
        intent.putExtra("GATEWAY_UID", gateway_uid);
        intent.putExtra("DEVICE_UID", mDeviceUid);
        context.startActivity(intent);
    }

    public static void launchWithPort(int vendor_type, int device_port, Context context, String mDeviceUid, String gateway_uid, boolean skipGatewayCheck) {
        Intent intent = new Intent(context, ExAddSwitchActivity.class);
        intent.putExtra("VENDER_TYPE", vendor_type);
        intent.putExtra("DEVICE_PORT", device_port);
        intent.putExtra("DEVICE_ISSHOW", skipGatewayCheck);
        intent.putExtra("GATEWAY_UID", gateway_uid);
        intent.putExtra("DEVICE_UID", mDeviceUid);
        context.startActivity(intent);
    }

    /**
     * Rows map to extension strings as index + 1, so row index 2 becomes "3". An existing entry
     * for that row only gets its name replaced, while a new one is added with device type "light".
     * The loop at the end logs every entry after each change.
     */
    private void updateExtension(int index, String name){
        boolean found = false;
        for(int i = 0; i < extensionBeans.size(); i++){
            ExtensionBean bean = extensionBeans.get(i);
            if(bean.getExtension().equals(""+(index+1))){
                bean.setAliDevice_name(name);
                found = true;
                break;
            }
        }

        if(!found){
            ExtensionBean bean = new ExtensionBean();
            bean.setAliDevice_name(name);
            bean.setDevice_type("light");
            bean.setExtension(""+(index+1));
            extensionBeans.add(bean);
        }

        for(int i = 0; i < extensionBeans.size(); i++){
            ExtensionBean bean = extensionBeans.get(i);
            Logger.log("ExAddSwitchActivity", "addExtension: " + bean.getAliDevice_name() + " , " + bean.getExtension());
        }
    }
}
