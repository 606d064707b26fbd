/*
 * Shows the remote controls registered under one central air-conditioner device as a three-column
 * grid, loaded from the server. initView reads the device bean from the launch intent, sets up the
 * toolbar, stores the gateway and device ids and builds the grid adapter over remoteControlList.
 * loadData posts those ids with the saved openid, then clears and refills that same list and
 * refreshes the adapter. onResume calls loadData again, so the grid is reloaded each time the
 * screen comes back. Tapping a body item opens the control screen for that remote, and tapping the
 * footer opens the add screen.
 */
package com.evtaro.miraro.smarthome.device.aircondition;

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
import com.miraro.smarthome.adapter.HeaderFooterAdapter;
import com.miraro.smarthome.adapter.CommonViewHolder;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.FirstThreeSpacingDecoration;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.evtaro.miraro.smarthome.device.infrared.bean.InfraredRemoteRidBean;

import lib.tools.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterAirConditionActivity extends BaseActivity {

	@BindView(R.id.center_air_condition_rv)
	RecyclerView mRecyclerView;

	@BindView(R.id.toolbar_subtitle)
	TextView toolbarSubtitle;

	/**
	 * Copied from the device bean in initView; both stay null if the launch intent carried no
	 * bean.
	 */
	private String gatewayUid;
	private String deviceUid;

	private IndexCommonDeviceBean.DevicesListBean devicesListBean;

	/**
	 * Backing list for the grid. loadData clears and refills this instance in place instead of
	 * assigning a new list, so the list handed to the adapter in initView is the one that gets
	 * updated.
	 */
	private List<InfraredRemoteRidBean.RemoteControlListBean> remoteControlList = new ArrayList<>();

	private HeaderFooterAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_center_air_condition;
	}

	@Override
	protected boolean isEventBusEnabled() {
		return false;
	}

	private void initToolbar() {
		// Falls back to the generic central air-conditioner title when the bean is missing or its
		// name is null or empty.
		if (devicesListBean != null && !TextUtils.isEmpty(devicesListBean.getDevice_name())) {
			setToolbarTitle(devicesListBean.getDevice_name());
		} else {
			setToolbarTitle(getString(R.string.device_center_air_condition));
		}
		setStatusBarColor(R.color.color17ddb2);
		getToolbar().setBackgroundResource(R.color.color17ddb2);
		toolbarSubtitle.setVisibility(View.VISIBLE);
		toolbarSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);
		toolbarSubtitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The settings icon passes the whole device bean, not a single remote.
				ChildDeviceSettingActivity.startActivity(CenterAirConditionActivity.this, devicesListBean);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen; each successful response replaces the whole list
		// contents rather than appending to them.
		loadData(gatewayUid,deviceUid);
	}

	@Override
	protected void initView() {
		devicesListBean = (IndexCommonDeviceBean.DevicesListBean)getIntent()
				.getSerializableExtra("resultListBean");
		// Without the bean there are no ids to query, so the toolbar, layout manager and adapter
		// are all left unset.
		if (devicesListBean == null){
			return;
		}
		initToolbar();
		gatewayUid = devicesListBean.getGateway_uid();
		deviceUid = devicesListBean.getDevice_uid();

		// Only queues the request; the adapter that the response refreshes is created further down
		// this method.
		loadData(gatewayUid,deviceUid);

		// Three items per row, with FirstThreeSpacingDecoration given the 10dp dimension already
		// converted to pixels.
		mRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
		int dp10 = getResources().getDimensionPixelSize(R.dimen.dp_10);
		mRecyclerView.addItemDecoration(new FirstThreeSpacingDecoration(dp10));

		// The adapter is built once; on a repeat call the existing one is only refreshed and set
		// again.
		if (adapter == null){
			adapter = new HeaderFooterAdapter<InfraredRemoteRidBean.RemoteControlListBean,
					String, String>(this, R.layout.adapter_infrared_index,
					remoteControlList, 0, null, R.layout.footer_infrared_repeater_add, "fw") {
				@Override
				public void bindBodyItem(CommonViewHolder holder, final InfraredRemoteRidBean.RemoteControlListBean item, int bodyPosition) {
					if (item == null) {
						return;
					}
					// Every remote gets the same fixed icon; only the name text differs between
					// items.
					holder.setImageResource(R.id.adapter_infrared_index_name_iv, R.drawable.home_icon_kong);
					holder.setText(R.id.adapter_infrared_index_name_tv, item.getName());

					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Passes both the device bean and the tapped remote; the control
							// screen reads both extras and does nothing further if either is
							// missing.
							CenterAirConditionControlActivity.launchWithRemote(CenterAirConditionActivity.this,devicesListBean,item);
						}
					});
				}

				@Override
				public void bindFooter(CommonViewHolder holder, String footer, int footerPosition) {
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Logger.log("CenterAirConditionActivity","点击添加-遥控器");
							// The footer item opens the add screen for this device rather than any
							// single remote.
							AddCenterAirConditionActivity.start(CenterAirConditionActivity.this,devicesListBean);
						}
					});
				}
			};
		}else{
			adapter.notifyDataSetChanged();
		}
		mRecyclerView.setAdapter(adapter);
	}

	private void loadData(String gatewayUid, String deviceUid) {
		Logger.log("CenterAirConditionActivity","getData---获取当前遥控器数据");
		SharedPreferences sharedPreferences = SmartSharedPreferences.getSharedPreferencesAuthor(CenterAirConditionActivity.this);
		// Falls back to an empty string when no openid has been saved, and the request is still
		// sent with it.
		final String openId = sharedPreferences.getString("openid", "");

		Map<String, String> params = new HashMap<>();
		params.put("openId", openId);
		params.put("gateway_uid", gatewayUid);
		params.put("device_uid", deviceUid);

		String url = "https://api.smarthome.example/v2/authorized_api/smarthome/getVRVControl";
		// The sign is computed from the same params map when the request is built, so any
		// parameter must be put into the map before this point.
		AuthorPostRequest httpRequest = new AuthorPostRequest(CenterAirConditionActivity.this, url, new
				Response.Listener<JSONMessage>() {
					@Override
					public void onResponse(JSONMessage response) {
						Logger.log("CenterAirConditionActivity","getData()---response.getCode:" + response.getCode() + ";response.getMsg:" + response.getMsg()
								+ ";response.getData:" + response.getData());
						// A code of 1 is the only success path; any other code shows the server's
						// message and leaves the current list untouched.
						if (response.getCode() == 1) {
							InfraredRemoteRidBean infraredRemoteRidBean = JSON.parseObject(response.getData(), InfraredRemoteRidBean.class);
							Logger.log("CenterAirConditionActivity","getData---infraredRemoteRidBean:" + infraredRemoteRidBean);
							if (infraredRemoteRidBean != null) {
								List<InfraredRemoteRidBean.RemoteControlListBean> remoteControlListBeanList = infraredRemoteRidBean.getRemoteControlList();
								// If the reply carries no list the old items stay but the adapter
								// is still refreshed; an empty list clears the grid.
								if (remoteControlListBeanList != null) {
									Logger.log("CenterAirConditionActivity","getData---remoteControlList.size:" + remoteControlListBeanList.size());
									CenterAirConditionActivity.this.remoteControlList.clear();
									if (remoteControlListBeanList.size() >0){
										CenterAirConditionActivity.this.remoteControlList.addAll(remoteControlListBeanList);
									}
								}
								adapter.notifyDataSetChanged();
							}
						}else {
							showToast(response.getMsg());
						}
					}
				}, new
				/**
				 * The method that should be called when an error occurs
				 */
				Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network failure the loading dialog and countdown are both cleared,
						// so the screen is not left blocked.
						dismissLoading();
						cancelCountdown();
						showToast(getResources().getString(R.string.global_submit_fail));
					}

				}, DDImpConstants.getSign(params), "1");
		SingleRequestQueue.getInstance(CenterAirConditionActivity.this).addQueue(httpRequest);
	}

	public static void launch(Context context,IndexCommonDeviceBean.DevicesListBean devicesListBean){
		Intent intent = new Intent(context,CenterAirConditionActivity.class);
		intent.putExtra("resultListBean",devicesListBean);
		context.startActivity(intent);
	}
}
