/*
 * Lets the user change which device name each button of a one- to four-way extension switch is
 * linked to, then sends the result to the server. initView reads the device from the intent and
 * builds one row per entry of the static SwitchActivity.aliObjDetailList. For each row it also
 * builds an ExUpdateSocketBean keyed by the row's 1-based extension number. Tapping a row opens
 * SwitchControlObjDialog with the "light" objects, which are fetched once through the presenter
 * and then cached; a choice renames both the row and its entry. Saving posts all entries as JSON
 * through replaceConnectionDevice, and on success a MarkerEvent is posted and the screen closes.
 */
package com.evtaro.miraro.smarthome.device.expand;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;
import app.presenter.AliGeniePresenterImp;
import app.view.AliGenieView;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.network.JSONMessage;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.DividerItemDecoration;
import com.evtaro.miraro.smarthome.adapter.expand.ExAddSwitchAdapter;
import com.evtaro.miraro.smarthome.bean.AliObjDetailBean;
import com.evtaro.miraro.smarthome.bean.ExUpdateSocketBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.SwitchBean;
import com.evtaro.miraro.smarthome.bean.SwitchControlBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.customview.SwitchControlObjDialog;
import com.evtaro.miraro.smarthome.device.switchbtn.SwitchActivity;
import com.miraro.smarthome.event.MarkerEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 延展开关修改界面
 */

public class ExUpdateSwitchActivity extends BaseActivity implements AliGenieView, SwitchControlObjDialog.OnBeanSelectedListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Rows start empty and are appended by the addXxx methods; row position equals the list index
     * used for the matching entry.
     */
    private ExAddSwitchAdapter adapter;
    private AliGeniePresenterImp presenter;
    /**
     * Set from the size of aliObjDetailList and compared with socketBeans.size() in onClick; it
     * stays 0 when that size is not 1 to 4.
     */
    private int switchCount = 0;
    /**
     * Its openid, device_id, device_uid and dtype_code are copied into every new
     * ExUpdateSocketBean, so it must be set before initSwitchType runs.
     */
    private IndexCommonDeviceBean.DevicesListBean childBean;
    /**
     * Adapter position of the last tapped row, read later by getAliObjByDeviceTypeSuccess and
     * onBeanSelected to know which row and entry to change.
     */
    private int selectedIndex = 0;
    // 缓存
    private List<SwitchControlBean> switchControlBeans = new ArrayList<>();
    // 插座项列表
    private List<ExUpdateSocketBean> socketBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expand_socket_update;
    }

    @Override
    protected void initView() {
        Logger.log("ExAddSwitchActivity", "initData");

        initToolbar();

        // Callers are expected to come through start(), which puts this extra; initSwitchType
        // below creates entries from childBean right away.
        if (getIntent().hasExtra("childBean")) {
            childBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("childBean");
        }

        Logger.log("ExAddSwitchActivity", "initData---mChildBean:" + childBean);

        // Attached here and detached in onDestroy; the AliGenieView callbacks below receive its
        // results.
        presenter = new AliGeniePresenterImp();
        presenter.attachView(this);

        adapter = new ExAddSwitchAdapter(new ArrayList<SwitchBean>());

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // The listener is set before initSwitchType adds rows, so every row is tappable from the
        // start.
        adapter.setItemClickListener(new ExAddSwitchAdapter.SwitchItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedIndex = position;

                Logger.log("ExAddSwitchActivity", "initData---mExAddSwitchAdapter" + "---mSwitchControlBeanList.size()：" + switchControlBeans.size());
                // The cache is filled only by getAliObjByDeviceTypeSuccess, so an empty cache
                // means no fetch has succeeded yet and the request is sent again; that callback
                // then opens the dialog. Otherwise the cached list is passed as a JSON array
                // string, like the raw fetch result.
                if (switchControlBeans.size() == 0) {
                    presenter.getAliObjByDeviceType(ExUpdateSwitchActivity.this, "light");
                } else {
                    SwitchBean switchBean = adapter.getSwitch(selectedIndex);
                    SwitchControlObjDialog dialog = SwitchControlObjDialog.newInstance(JSON.toJSONString(switchControlBeans), switchBean.getName());
                    dialog.setListener(ExUpdateSwitchActivity.this);
                    dialog.show(getSupportFragmentManager(), "SwitchControlObjDialog");
                }
            }
        });

        // 开关对象
        initSwitchType();
    }

    // 添加开关类型
    private void initSwitchType() {
        Log.e("ExAddSwitchActivity", "initSwitchType: " + SwitchActivity.aliObjDetailList.size());
        // The row count follows the size of the list filled by SwitchActivity, and each size picks
        // its own icon set; a size of 0 or above 4 adds no rows.
        if (SwitchActivity.aliObjDetailList.size() == 1) {
            switchCount = 1;
            // 单开
            addOneSwitch();
        } else if (SwitchActivity.aliObjDetailList.size() == 2) {
            switchCount = 2;
            // 二路开关
            addTwoSwitches();
        } else if (SwitchActivity.aliObjDetailList.size() == 3) {
            switchCount = 3;
            // 三路开关
            addThreeSwitches();
        } else if (SwitchActivity.aliObjDetailList.size() == 4) {
            switchCount = 4;
            // 四路开关
            addFourSwitches();
        }

    }


    private void initToolbar() {
        setToolbarTitle(getString(R.string.modify_device));
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
    }

    // 一路开关
    public void addOneSwitch() {
        // Clearing first means socketBeans holds exactly the entries made below, so its size
        // equals switchCount.
        socketBeans.clear();

        AliObjDetailBean bean = SwitchActivity.aliObjDetailList.get(0);
        SwitchBean switchBean = new SwitchBean();

        switchBean.setName(bean.getDevice_name());
        switchBean.setIcon(R.drawable.switch_one);
        adapter.addSwitch(switchBean);
        // Index 0 becomes extension "1" in the new entry.
        addOrUpdateSocket(bean.getId(), 0, bean.getDevice_name());
    }

    // 二路开关
    public void addTwoSwitches() {
        // List order fixes extensions: element 0 gets "1" and element 1 gets "2", each with its
        // own row icon.
        socketBeans.clear();

        AliObjDetailBean bean = SwitchActivity.aliObjDetailList.get(0);
        AliObjDetailBean bean1 = SwitchActivity.aliObjDetailList.get(1);

        SwitchBean switchBean = new SwitchBean();
        switchBean.setName(bean.getDevice_name());
        switchBean.setIcon(R.drawable.switch_two);
        adapter.addSwitch(switchBean);
        addOrUpdateSocket(bean.getId(), 0, bean.getDevice_name());

        SwitchBean switchBean1 = new SwitchBean();
        switchBean1.setName(bean1.getDevice_name());
        switchBean1.setIcon(R.drawable.switch_two_2);
        adapter.addSwitch(switchBean1);
        addOrUpdateSocket(bean1.getId(), 1, bean1.getDevice_name());
    }

    // 三路开关
    public void addThreeSwitches() {
        // Same pattern as addTwoSwitches, giving extensions "1" to "3".
        socketBeans.clear();

        AliObjDetailBean bean = SwitchActivity.aliObjDetailList.get(0);
        AliObjDetailBean bean1 = SwitchActivity.aliObjDetailList.get(1);
        AliObjDetailBean bean2 = SwitchActivity.aliObjDetailList.get(2);

        SwitchBean switchBean = new SwitchBean();
        switchBean.setName(bean.getDevice_name());
        switchBean.setIcon(R.drawable.switch_three);
        adapter.addSwitch(switchBean);
        addOrUpdateSocket(bean.getId(), 0, bean.getDevice_name());

        SwitchBean switchBean1 = new SwitchBean();
        switchBean1.setName(bean1.getDevice_name());
        switchBean1.setIcon(R.drawable.switch_three_2);
        adapter.addSwitch(switchBean1);
        addOrUpdateSocket(bean1.getId(), 1, bean1.getDevice_name());

        SwitchBean switchBean2 = new SwitchBean();
        switchBean2.setName(bean2.getDevice_name());
        switchBean2.setIcon(R.drawable.switch_three_3);
        adapter.addSwitch(switchBean2);
        addOrUpdateSocket(bean2.getId(), 2, bean2.getDevice_name());
    }


    // 四路开关
    public void addFourSwitches() {
        // Same pattern, giving extensions "1" to "4".
        socketBeans.clear();

        AliObjDetailBean bean = SwitchActivity.aliObjDetailList.get(0);
        AliObjDetailBean bean1 = SwitchActivity.aliObjDetailList.get(1);
        AliObjDetailBean bean2 = SwitchActivity.aliObjDetailList.get(2);
        AliObjDetailBean bean3 = SwitchActivity.aliObjDetailList.get(3);

        SwitchBean switchBean = new SwitchBean();
        switchBean.setName(bean.getDevice_name());
        switchBean.setIcon(R.drawable.switch_four_one);
        adapter.addSwitch(switchBean);
        addOrUpdateSocket(bean.getId(), 0, bean.getDevice_name());

        SwitchBean switchBean1 = new SwitchBean();
        switchBean1.setName(bean1.getDevice_name());
        switchBean1.setIcon(R.drawable.switch_four_two);
        adapter.addSwitch(switchBean1);
        addOrUpdateSocket(bean1.getId(), 1, bean1.getDevice_name());

        SwitchBean switchBean2 = new SwitchBean();
        switchBean2.setName(bean2.getDevice_name());
        switchBean2.setIcon(R.drawable.switch_four_three);
        adapter.addSwitch(switchBean2);
        addOrUpdateSocket(bean2.getId(), 2, bean2.getDevice_name());

        SwitchBean switchBean3 = new SwitchBean();
        switchBean3.setName(bean3.getDevice_name());
        switchBean3.setIcon(R.drawable.switch_four_four);
        adapter.addSwitch(switchBean3);
        addOrUpdateSocket(bean3.getId(), 3, bean3.getDevice_name());
    }


    /**
     * The bean travels as a Serializable extra under "childBean", the key initView reads.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean bean) {
        Intent starter = new Intent(context, ExUpdateSwitchActivity.class);
        starter.putExtra("childBean", bean);
        context.startActivity(starter);
    }


    @Override
    public void getAliGenieSuccess(JSONMessage response) {
        Logger.log("ExAddSwitchActivity", "initData-----getAliGenieSuccess");
        if (response != null) {
            Logger.log("ExAddSwitchActivity", "initData-----getAliGenieSuccess" + "---response.toString:" + response.toString());
        }
    }

    @Override
    public void getAliGenieFail(JSONMessage response) {
        Logger.log("ExAddSwitchActivity", "initData-----getAliGenieFail" + "--response.getMsg:" + response.getMsg());
    }

    @Override
    public void updateAliGenieSuccess(JSONMessage response) {
        Logger.log("ExAddSwitchActivity", "initData---updateAliGenieSuccess");
        // Posts a MarkerEvent on the default EventBus before closing; nothing else on this screen
        // changes.
        EventBus.getDefault().post(new MarkerEvent());
        finish();
    }

    @Override
    public void updateAliGenieFail(JSONMessage response) {
        Logger.log("ExAddSwitchActivity", "initData---updateAliGenieFail");
        showToast(response.getMsg());
    }

    @Override
    public void getAliObjByDeviceTypeSuccess(JSONMessage response) {
        Logger.log("ExAddSwitchActivity", "initData" + "---getAliObjByDeviceTypeSuccess");
        // The data string is a JSON array of SwitchControlBean; it fills the cache so later taps
        // skip the request.
        List<SwitchControlBean> beans = JSON.parseArray(response.getData(), SwitchControlBean.class);
        Logger.log("ExAddSwitchActivity", "initData" + "---getAliObjByDeviceTypeSuccess---beans.size:" + beans.size());
        this.switchControlBeans.addAll(beans);

        // selectedIndex still holds the position of the tap that started this fetch.
        SwitchBean switchBean = adapter.getSwitch(selectedIndex);
        SwitchControlObjDialog dialog = SwitchControlObjDialog.newInstance(response.getData(), switchBean.getName());
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "SwitchControlObjDialog");
    }

    @Override
    public void getAliObjByDeviceTypeFail(JSONMessage response) {
        Logger.log("ExAddSwitchActivity", "initData" + "---getAliObjByDeviceTypeFail");
        showToast(response.getMsg());
    }

    @Override
    public void getAliObjByDeviceIdSuccess(JSONMessage response) {
        Logger.log("ExAddSwitchActivity", "initData-----getAliObjByDeviceIdSuccess");
        if (response != null) {
            Logger.log("ExAddSwitchActivity", "initData-----getAliObjByDeviceIdSuccess" + "---response.toString:" + response.toString());
        }
    }

    @Override
    public void onError(JSONMessage response) {
        Logger.log("ExAddSwitchActivity", "initData-----getAliObjByDeviceIdFail");
        showToast(response.getMsg());
    }


    @OnClick(R.id.tv_save_device)
    void onClick(View view) {
        Logger.log("ExAddSwitchActivity", "onClick: " + switchCount + "," + socketBeans.size());
        // Because initSwitchType makes one entry per row, the counts normally match at once; with
        // an unsupported list size both are 0 and an empty array is sent.
        if (switchCount != socketBeans.size()) {
            showToast("请设置所有的受控对象");
            return;
        }

        // For two rows this gives an array of two objects whose extension values are "1" and "2".
        String json = JSON.toJSONString(socketBeans);

        Logger.log("ExAddSwitchActivity", "onClick: " + json);

        presenter.replaceConnectionDevice(this, json);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops presenter callbacks from reaching this finished
        // activity.
        presenter.detachView();
    }

    @Override
    public void onBeanSelected(SwitchControlBean bean) {
        Logger.log("ExAddSwitchActivity", "onItemSelect: ");

        AliObjDetailBean mAliObjDetailBean1 = SwitchActivity.aliObjDetailList.get(0);
        // The entry for selectedIndex was already created in initSwitchType, so the lookup finds
        // it and only its device_name changes; the id of element 0 would be used only if no entry
        // matched.
        addOrUpdateSocket(mAliObjDetailBean1.getId(), selectedIndex, bean.getDevice_name());

        // Keeps the row label equal to the entry's device_name.
        adapter.renameSwitch(bean.getDevice_name(), selectedIndex);
    }


    /**
     * Entries are matched by the string index + 1, e.g. index 2 matches extension "3". A match
     * only gets the new name, keeping its id and device fields; otherwise a new entry is built.
     * Every entry sets its extension here, so getExtension is never null in the loop.
     */
    private void addOrUpdateSocket(int deviceid, int index, String name) {
        Log.e("ExAddSwitchActivity", "addExtension: " + name);

        boolean isEdit = false;
        for (int i = 0; i < socketBeans.size(); i++) {
            ExUpdateSocketBean socketBean = socketBeans.get(i);
            if (socketBean.getExtension().equals((index + 1) + "")) {
                socketBean.setDevice_name(name);
                isEdit = true;
                break;
            }
        }

        if (!isEdit) {
            ExUpdateSocketBean socketBean = new ExUpdateSocketBean();
            socketBean.setId(deviceid + "");
            // Reads childBean, so new entries need the intent extra to have been present.
            socketBean.setCreator_id(childBean.getOpenid());
            socketBean.setDevice_id(childBean.getDevice_id() + "");
            socketBean.setDevice_name(name);
            // Every entry is typed "light", the same type requested in the row click handler.
            socketBean.setDevice_type("light");
            socketBean.setDevice_uid(childBean.getDevice_uid());
            socketBean.setType_code(childBean.getDtype_code() + "");
            socketBean.setExtension((index + 1) + "");
            socketBeans.add(socketBean);
        }
    }

}
