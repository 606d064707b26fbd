/*
 * Shows one device's on/off colors and its record list. start() passes a serialized device bean
 * under "resultListBean", and initView reads it, attaches the presenter, asks for the first page
 * of records and sets the colors from the bean's status. Records come back through onRecordSuccess
 * or onRecordFailure. EventBus events on the main thread rename the toolbar, change the bean's
 * zone, close the screen or recolor it. onDestroy detaches the presenter that initView attached.
 */
package com.evtaro.miraro.smarthome.device.fuel;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.presenter.AlarmGetRecordPresenter;
import app.view.AlarmGetRecordView;

import com.alibaba.fastjson.JSON;
import com.velrovel.commom.network.JSONMessage;
import com.velrovel.commom.utils.LogUtil;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.BaseRecordBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.common.setting.ChildDeviceSettingActivity;
import com.miraro.smarthome.event.FlaggedTextEvent;
import com.miraro.smarthome.event.GatewayTextEvent;
import com.miraro.smarthome.event.NoticeEvent;
import com.miraro.smarthome.event.TextEvent;
import com.miraro.smarthome.adapter.RecordAdapter;
import com.evtaro.miraro.smarthome.customview.RecordTimelineDecoration;
import com.evtaro.miraro.smarthome.mvp.model.AlarmRecordModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FuelActivity extends BaseActivity implements AlarmGetRecordView {

	@BindView(R.id.toolbar_subtitle)
	TextView toolbarSubTitle;
	@BindView(R.id.img_state_icon)
	ImageView iv_icon;
	@BindView(R.id.layout_background)
	RelativeLayout relativeLayout;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	private IndexCommonDeviceBean.DevicesListBean deviceBean;

	/**
	 * The paging values are only read by the single request in initView, so only page 1 of 20
	 * records is fetched.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;

	/**
	 * This list is handed to the adapter when it is built, and onRecordSuccess refreshes it only
	 * through adapter.replaceItems.
	 */
	private List<BaseRecordBean> recordList = new ArrayList<BaseRecordBean>();
	private RecordAdapter adapter;
	private AlarmGetRecordPresenter presenter;

	/**
	 * The extra key must match the one initView reads, or deviceBean is never filled in.
	 */
	public static void start(Context context, IndexCommonDeviceBean.DevicesListBean deviceBean) {
		Intent intent = new Intent(context, FuelActivity.class);
		intent.putExtra("resultListBean", deviceBean);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_fuel;
	}

	@Override
	protected boolean isEventBusEnabled() {
		return true;
	}


	@Override
	protected void initView() {
		// Every later handler and the settings button read this bean, so it must come from
		// start().
		deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
		String gatewayUid = deviceBean.getGateway_uid();
		String device_uid = deviceBean.getDevice_uid();

		LogUtil.e("FuelActivity", "date-----" + deviceBean.getDevice_id());
		// The presenter is attached before the request below so that its results can reach
		// onRecordSuccess or onRecordFailure.
		if (null == presenter) {
			presenter = new AlarmGetRecordPresenter();
		}
		presenter.attachView(this);
		if (!TextUtils.isEmpty(deviceBean.getDevice_name())) {
			setToolbarTitle(deviceBean.getDevice_name());
		}

		toolbarSubTitle.setVisibility(View.VISIBLE);
		toolbarSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_set, 0);

		adapter = new RecordAdapter(this,R.layout.layout_recycler_item_infrared_record,recordList);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new RecordTimelineDecoration(this));
		recyclerView.setAdapter(adapter);

		// The request is sent before the colors are set, and its result arrives later through the
		// view callbacks.
		presenter.getDeviceLog(this, deviceBean.getDevice_id(),pageIndex,pageSize);

		boolean teat = false;
		// Only a status of exactly "1" picks the open colors; any other value gives the grey
		// closed look.
		if (deviceBean.getDstatus().equals("1")){
			teat   = true;
		}

		updateState(teat);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TextEvent textEvent) {
		if (textEvent == null) {
			return;
		}
		setToolbarTitle(textEvent.getText());
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(NoticeEvent noticeEvent) {
		if (noticeEvent == null) {
			return;
		}
		// Only the in-memory bean changes, and the settings button later passes that same bean on,
		// so the new zone goes with it.
		deviceBean.setZone(noticeEvent.getNotice());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(GatewayTextEvent gatewayEvent) {
		// The event's content is not read; any such event closes this screen.
		LogUtil.e("FuelActivity", "--DeleteChildDeviceBus--");
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FlaggedTextEvent event) {
		LogUtil.e("FuelActivity", "--ChildDeviceStatusBus--");
		if (event != null) {
			if (!TextUtils.isEmpty(event.getTitle())) {
				String gateway = event.getTitle();
				boolean flagged = event.getUrgent();
				// A title of "ALL" always forces the closed look. Otherwise the event applies only
				// when the title equals this device's gateway uid; for example, a matching title
				// with urgent true turns the screen green.
				if (gateway.equals("ALL")) {
					updateState(false);
				} else if (gateway.equals(deviceBean.getGateway_uid())) {
					updateState(flagged);
				}
			}
		}
	}

	/**
	 * The status bar, toolbar and background always get the same color, and the icon is chosen
	 * with it, so the four never disagree.
	 */
	private void updateState(boolean isOpen) {
		if (isOpen) {
			setStatusBarColor(R.color.color17ddb2);
			getToolbar().setBackgroundResource(R.color.color17ddb2);
			relativeLayout.setBackgroundResource(R.color.color17ddb2);
			iv_icon.setBackgroundResource(R.drawable.icon_smoke_open);

		} else {
			setStatusBarColor(R.color.color_a0a0a0);
			getToolbar().setBackgroundResource(R.color.color_a0a0a0);
			relativeLayout.setBackgroundResource(R.color.color_a0a0a0);
			iv_icon.setBackgroundResource(R.drawable.icon_smoke_close);
		}
	}


	@OnClick(R.id.toolbar_subtitle)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.toolbar_subtitle:
				// Settings open with the current bean, including any zone that a NoticeEvent has
				// set.
				ChildDeviceSettingActivity.startActivity(this, deviceBean);
				break;
		}
	}

	@Override
	public void onRecordSuccess(JSONMessage data) {
		// The payload's data field is parsed; a null model or a null db list leaves the shown
		// records unchanged.
		AlarmRecordModel recordModel = JSON.parseObject(data.getData(),AlarmRecordModel.class);
		if (recordModel != null && recordModel.getDb() != null) {
			LogUtil.e("FuelActivity","size-----"+recordModel.getDb().size());
			adapter.replaceItems(recordModel.getDb());
		}
	}

	@Override
	public void onRecordFailure(JSONMessage data) {
		// A toast is shown only when the failure carries a non-empty message.
		if (data != null && !TextUtils.isEmpty(data.getMsg())) {
			showToast(data.getMsg());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			// Pairs with attachView in initView.
			presenter.detachView();
		}

	}

}
