/*
 * Lists the remote controls attached to one infrared repeater in a three-column grid, with a
 * footer tile for adding a new remote. The repeater record from the intent supplies the gateway
 * and device UIDs. loadRemoteControls posts them and refills remoteControlList in place, then
 * notifies the adapter built from that list. The list is loaded in initView and again on each
 * onResume, so the grid refreshes when the user comes back from the add or control screens.
 * Tapping a tile opens the TV or air-condition control screen by type, and the toolbar icon opens
 * the child-device settings.
 */
package com.evtaro.miraro.smarthome.device.infrared;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrovel.commom.constants.DDImpConstants;
import com.velrovel.commom.network.AuthorPostRequest;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.network.SingleRequestQueue;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.CommonViewHolder;
import com.miraro.smarthome.adapter.HeaderFooterAdapter;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.FirstThreeSpacingDecoration;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.device.infrared.bean.InfraredRemoteRidBean;
import com.evtaro.miraro.smarthome.device.infrared.bean.InfraredRemoteRidBean.RemoteControlListBean;

import lib.tools.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfraredRepeaterActivity extends BaseActivity {

    @BindView(R.id.infrared_repeater_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;  //副标题

    private HeaderFooterAdapter adapter;
    private IndexCommonDeviceBean.DevicesListBean deviceBean;
    /**
     * Body data for the adapter; it is changed in place with clear and addAll, followed by
     * notifyDataSetChanged.
     */
    private List<RemoteControlListBean> remoteControlList = new ArrayList<>();//遥控器列表
    private String gatewayUid; //网关id
    private String deviceUid; //设备id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infrared_repeater;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    private void initToolbar() {
        // Uses the repeater's own name when it has one, otherwise the generic infrared-repeater
        // title.
        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getDevice_name())) {
            setToolbarTitle(deviceBean.getDevice_name());
        } else {
            setToolbarTitle(getString(R.string.device_infrared_repeater));
        }
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        //设置
        toolbarSubtitle.setVisibility(View.VISIBLE);
        toolbarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);
        toolbarSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildDeviceSettingActivity.startActivity(InfraredRepeaterActivity.this, deviceBean);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so remotes added or deleted in screens opened from here appear
        // on return.
        loadRemoteControls(gatewayUid, deviceUid);
    }

    @Override
    protected void initView() {
        deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        // Without a repeater record the screen gets no toolbar setup, no layout manager and no
        // adapter.
        if (deviceBean == null) {
            return;
        }
        initToolbar();
        gatewayUid = deviceBean.getGateway_uid();
        deviceUid = deviceBean.getDevice_uid();
        // The request is only queued here; Volley delivers the response later on the main thread,
        // after the adapter below has been created.
        loadRemoteControls(gatewayUid, deviceUid);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        int space = getResources().getDimensionPixelSize(R.dimen.dp_10);
        mRecyclerView.addItemDecoration(new FirstThreeSpacingDecoration(space));

        if (adapter == null) {
            // Body tiles come from remoteControlList, and the footer layout is the add-remote tile
            // bound in bindFooter.
            adapter = new HeaderFooterAdapter<RemoteControlListBean, String, String>(this, R.layout.adapter_infrared_index,
                    remoteControlList, 0, null, R.layout.footer_infrared_repeater_add, "fw") {

                @Override
                public void bindBodyItem(CommonViewHolder holder, final RemoteControlListBean bean, int position) {
                    if (bean == null) {
                        return;
                    }
                    final int type = bean.getType();
                    // Type 2 gets the TV icon and type 5 the air-condition icon; every other type
                    // also uses the air-condition icon as a placeholder.
                    if (type == 2) {
                        holder.setImageResource(R.id.adapter_infrared_index_name_iv, R.drawable.home_icon_tv);
                    } else if (type == 5) {
                        holder.setImageResource(R.id.adapter_infrared_index_name_iv, R.drawable.home_icon_kong);
                    } else { //其他设备暂用空调图标
                        holder.setImageResource(R.id.adapter_infrared_index_name_iv, R.drawable.home_icon_kong);
                    }
                    holder.setText(R.id.adapter_infrared_index_name_tv, bean.getName());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only types 2 and 5 have control screens; other types show a "coming
                            // later" toast.
                            if (type == 2) {
                                //tv类型
                                InfraredTvControlActivity.start(InfraredRepeaterActivity.this, deviceBean, bean);
                            } else if (type == 5) {
                                InfraredAirConditionControlActivity.start(InfraredRepeaterActivity.this, deviceBean, bean);
                            } else {
                                showToast(getString(R.string.Wait_later_update));
                            }
                        }
                    });
                }

                @Override
                public void bindFooter(CommonViewHolder holder, String s,int position) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.log("InfraredRepeaterActivity", "点击添加-遥控器");
                            // Opens the add-remote flow for this repeater; the new remote shows up
                            // through the onResume reload.
                            AddInfraredRepeaterConditionerActivity.start(InfraredRepeaterActivity.this,deviceBean);
                        }
                    });
                }
            };
        } else {
            adapter.notifyDataSetChanged();
        }
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 获取遥控器数据
     *
     * @param gateway_uid
     * @param device_id
     */
    private void loadRemoteControls(String gateway_uid, String device_id) {
        Logger.log("InfraredRepeaterActivity", "getData---获取当前遥控器数据");
        SharedPreferences preferences = SmartSharedPreferences.getSharedPreferencesAuthor(this);
        String mOpenId = preferences.getString("openid", "");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("openId", mOpenId);
        paramMap.put("gateway_uid", gateway_uid);
        paramMap.put("device_uid", device_id);
        AuthorPostRequest postRequest = new AuthorPostRequest(this, "https://api.smarthome.example/v2/authorized_api/smarthome/getRemoteControl", new Response.Listener<JSONMessage>() {
            @Override
            public void onResponse(JSONMessage response) {
                Logger.log("InfraredRepeaterActivity", "getData()---response.getCode:" + response.getCode() + ";response.getMsg:" + response.getMsg() + ";" +
                        "response.getData:" + response.getData());
                // A code of 1 means success; any other code shows the server's message and leaves
                // the grid as it is.
                if (response.getCode() == 1) {
                    InfraredRemoteRidBean infraredRemoteRidBean = JSON.parseObject(response.getData(), InfraredRemoteRidBean.class);
                    Logger.log("InfraredRepeaterActivity", "getData---infraredRemoteRidBean:" + infraredRemoteRidBean);
                    // If the data cannot be parsed into a bean, the method returns without
                    // touching the list.
                    if (infraredRemoteRidBean == null) {
                        return;
                    }
                    List<RemoteControlListBean> remoteControlListBeen = infraredRemoteRidBean.getRemoteControlList();
                    // A null list leaves the current tiles in place, while an empty list clears
                    // them, for example 3 tiles become 0 plus the footer.
                    if (remoteControlListBeen != null) {
                        Logger.log("InfraredRepeaterActivity", "getData---remoteControlList.size:" + remoteControlListBeen.size());
                        remoteControlList.clear();
                        if (remoteControlListBeen.size() > 0) {
                            remoteControlList.addAll(remoteControlListBeen);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(response.getMsg());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors leave the list unchanged, clear any loading dialog and countdown, and
                // show the generic failure toast.
                dismissLoading();
                cancelCountdown();
                //提交失败
                showToast(getResources().getString(R.string.global_submit_fail));
            }
        }, DDImpConstants.getSign(paramMap), "1");
        SingleRequestQueue.getInstance(this).addQueue(postRequest);
    }

    /**
     * 入口
     *
     * @param context
     * @param resultListBean
     */
    public static void startActivity(Context context, IndexCommonDeviceBean.DevicesListBean resultListBean) {
        Intent intent = new Intent(context, InfraredRepeaterActivity.class);
        // The key must match the one read in initView.
        intent.putExtra("resultListBean", resultListBean);
        context.startActivity(intent);
    }
}
