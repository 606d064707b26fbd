/*
 * Lets the user choose a target state for one smart-home device and returns it to the calling
 * screen as one of three things: a scene device entry, a linkage condition or a linkage action,
 * selected by the "condition" extra (1, 2 or 3). initView reads the launch extras, works out the
 * endpoint count and default state from the vendor type and type code, restores any saved entry
 * into the four per-road state fields, and calls applyStateToViews to show the matching panel.
 * Radio selections flow back into those fields through onCheckedChanged. Light and curtain types
 * also wait for a device-detail reply in onEvent to learn devicePort. The save button builds a
 * bean from the fields, posts it on the matching event, then closes this screen and
 * SceneAddDeviceActivity.
 */
package com.evtaro.miraro.smarthome.device.scene;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.AddSceneModeBean;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.LinkageBean;
import com.evtaro.miraro.smarthome.bean.ShunZhou101Bean;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.event.SceneDeviceEvent;
import com.miraro.smarthome.event.LinkageExecuteEvent;
import com.miraro.smarthome.event.LinkageConditionEvent;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;
import com.miraro.smarthome.utils.ActivityStack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is itself the radio-group listener, so every group that applyStateToViews shows
 * reports to the single onCheckedChanged switch below.
 */
public class SceneActionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.toolbar_subtitle)
	TextView toolbarSubtitle;
	@BindView(R.id.home_back)
	TextView homeBack;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	/**
	 * Each switch road has open, close and default buttons, which onCheckedChanged maps to 1, 0
	 * and -1. The four road rows further down are shown or hidden by endpointCount.
	 */
	@BindView(R.id.activity_scene_action_switch_one_open_bt)
	RadioButton activitySceneActionSwitchOneOpenBt;
	@BindView(R.id.activity_scene_action_switch_one_close_bt)
	RadioButton activitySceneActionSwitchOneCloseBt;
	@BindView(R.id.activity_scene_action_switch_one_default_bt)
	RadioButton activitySceneActionSwitchOneDefaultBt;
	@BindView(R.id.activity_scene_action_switch_one_rg)
	RadioGroup activitySceneActionSwitchOneRg;
	@BindView(R.id.activity_scene_action_switch_two_open_bt)
	RadioButton activitySceneActionSwitchTwoOpenBt;
	@BindView(R.id.activity_scene_action_switch_two_close_bt)
	RadioButton activitySceneActionSwitchTwoCloseBt;
	@BindView(R.id.activity_scene_action_switch_two_default_bt)
	RadioButton activitySceneActionSwitchTwoDefaultBt;
	@BindView(R.id.activity_scene_action_switch_two_rg)
	RadioGroup activitySceneActionSwitchTwoRg;
	@BindView(R.id.activity_scene_action_switch_three_open_bt)
	RadioButton activitySceneActionSwitchThreeOpenBt;
	@BindView(R.id.activity_scene_action_switch_three_close_bt)
	RadioButton activitySceneActionSwitchThreeCloseBt;
	@BindView(R.id.activity_scene_action_switch_three_default_bt)
	RadioButton activitySceneActionSwitchThreeDefaultBt;
	@BindView(R.id.activity_scene_action_switch_three_rg)
	RadioGroup activitySceneActionSwitchThreeRg;
	@BindView(R.id.activity_scene_action_switch_four_open_bt)
	RadioButton activitySceneActionSwitchFourOpenBt;
	@BindView(R.id.activity_scene_action_switch_four_close_bt)
	RadioButton activitySceneActionSwitchFourCloseBt;
	@BindView(R.id.activity_scene_action_switch_four_default_bt)
	RadioButton activitySceneActionSwitchFourDefaultBt;
	@BindView(R.id.activity_scene_action_switch_four_rg)
	RadioGroup activitySceneActionSwitchFourRg;
	@BindView(R.id.activity_scene_action_switch_one_ll)
	LinearLayout activitySceneActionSwitchOneLl;
	@BindView(R.id.activity_scene_action_switch_two_ll)
	LinearLayout activitySceneActionSwitchTwoLl;
	@BindView(R.id.activity_scene_action_switch_three_ll)
	LinearLayout activitySceneActionSwitchThreeLl;
	@BindView(R.id.activity_scene_action_switch_four_ll)
	LinearLayout activitySceneActionSwitchFourLl;
	@BindView(R.id.activity_scene_action_switch_total_ll)
	LinearLayout activitySceneActionSwitchTotalLl;
	@BindView(R.id.activity_scene_action_light_one_open_bt)
	RadioButton activitySceneActionLightOneOpenBt;
	@BindView(R.id.activity_scene_action_light_one_close_bt)
	RadioButton activitySceneActionLightOneCloseBt;
	@BindView(R.id.activity_scene_action_light_one_rg)
	RadioGroup activitySceneActionLightOneRg;
	@BindView(R.id.activity_scene_action_light_total_ll)
	LinearLayout activitySceneActionLightTotalLl;
	/**
	 * The six infrared options all live in one group and map to oneState values 1 to 6 in
	 * onCheckedChanged.
	 */
	@BindView(R.id.activity_scene_action_infrared_one_open_bt)
	RadioButton activitySceneActionInfraredOneOpenBt;
	@BindView(R.id.activity_scene_action_infrared_two_open_bt)
	RadioButton activitySceneActionInfraredTwoOpenBt;
	@BindView(R.id.activity_scene_action_infrared_three_open_bt)
	RadioButton activitySceneActionInfraredThreeOpenBt;
	@BindView(R.id.activity_scene_action_infrared_four_open_bt)
	RadioButton activitySceneActionInfraredFourOpenBt;
	@BindView(R.id.activity_scene_action_infrared_five_open_bt)
	RadioButton activitySceneActionInfraredFiveOpenBt;
	@BindView(R.id.activity_scene_action_infrared_six_open_bt)
	RadioButton activitySceneActionInfraredSixOpenBt;
	@BindView(R.id.activity_scene_action_infrared_one_rg)
	RadioGroup activitySceneActionInfraredOneRg;

	@BindView(R.id.activity_scene_action_infrared_total_ll)
	LinearLayout activitySceneActionInfraredTotalLl;
	/**
	 * The curtain buttons open, close and pause map to oneState 1, 0 and 2.
	 */
	@BindView(R.id.activity_scene_action_curtain_one_open_bt)
	RadioButton activitySceneActionCurtainOneOpenBt;
	@BindView(R.id.activity_scene_action_curtain_one_close_bt)
	RadioButton activitySceneActionCurtainOneCloseBt;
	@BindView(R.id.activity_scene_action_curtain_one_pause_bt)
	RadioButton activitySceneActionCurtainOnePauseBt;
	@BindView(R.id.activity_scene_action_curtain_one_rg)
	RadioGroup activitySceneActionCurtainOneRg;
	@BindView(R.id.activity_scene_action_curtain_total_ll)
	LinearLayout activitySceneActionCurtainTotalLl;
	/**
	 * The danger panel has a single button, which can only set oneState to 1.
	 */
	@BindView(R.id.activity_scene_action_danger_button_one_open_bt)
	RadioButton activitySceneActionDangerButtonOneOpenBt;
	@BindView(R.id.activity_scene_action_danger_button_one_rg)
	RadioGroup activitySceneActionDangerButtonOneRg;
	@BindView(R.id.activity_scene_action_danger_button_total_ll)
	LinearLayout activitySceneActionDangerButtonTotalLl;
	/**
	 * Device type code from the "type" extra; it selects both the visible panel and the shape of
	 * the bean built on save. Per the code's own labels, 66 and 67 are lights, 19 is a curtain, 47
	 * is a multi-road switch, 4 is infrared, 8 is the danger button, and 14 and 5 use the light
	 * panel.
	 */
	private int typeCode;
	// 各路所选状态：1（开）0（关）-1（默认）；窗帘2为暂停，人体感应类取1~6
	private int oneState = -1;
	private int twoState = -1;
	private int threeState = -1;
	private int fourState = -1;

	private LinkageBean.ExecutesBean executesBean;//执行生成的一个 联动执行bean类
	private AddSceneModeBean.DevicesBean sceneBean;//单个智能配置的一个bean类
	private IndexCommonDeviceBean.DevicesListBean deviceBean;//当前设备
	/**
	 * Vendor types 1 and 5 follow the same paths and use numeric ep and on fields. Vendor type 2
	 * encodes road states as 433 command strings. With any other value the screen keeps its
	 * defaults, and saving only closes the screens.
	 */
	private int venderType;
	/**
	 * For condition 2 with type 47 this is forced to 1 after the road dialog, so only one road row
	 * is shown and the chosen road travels in selectedRoad instead.
	 */
	private int endpointCount;//设备有几个终端节点（433设备为开关路数）
	/**
	 * Any other value shows the default panel, and saving posts nothing.
	 */
	private int condition = 0;//1--代表生成的智能配置;2--代表联动配置的生成条件;3--代表联动配置的生成的动作;
	// 设备端口号，由设备详情查询的回复获得
	private int devicePort = 0;
	/**
	 * Defaults to 1, so closing the dialog without tapping an item keeps road one.
	 */
	private int selectedRoad = 1;//用于给433双开三开四开设备展示弹出对话框法保存当前所选

	/**
	 * Builds the 433 on/off command for one road: "=", the device code, ",", then "N" when value
	 * is 1 and "F" otherwise, then the road number and "#". For example, code A1B2, road 2, value
	 * 1 gives =A1B2,N2#, and value 0 gives =A1B2,F2#. Every caller skips roads whose state is -1,
	 * so "F" here always stands for 0.
	 */
	private String get433Cmd(String deviceCode, int road, int value) {
		String result = "";
		result += "=";
		result += deviceCode;
		result += ",";
		if (value == 1) {
			result += "N";
		} else {
			result += "F";
		}
		result += road;
		result += "#";

		Logger.log("SceneActionActivity", "get433Cmd---result:" + result);

		return result;
	}

	/**
	 * Builds the 433 linkage-condition string: a lowercase "m" followed by the road, then the
	 * state value written as digits rather than a letter. So code A1B2, road 3, value 0 gives
	 * =A1B2,m30#. The only caller passes it only when oneState is not -1.
	 */
	private String get433Linkage(String deviceCode, int road, int value) {
		String result = "";
		result += "=";
		result += deviceCode;
		result += ",";
		result += "m";
		result += road;
		result += value;
		result += "#";

		Logger.log("SceneActionActivity", "get433Linkage---result:" + result);

		return result;
	}

	/**
	 * Reads the road count of a 433 switch from the second character of its device id, so an id
	 * such as A3F0 gives 3. The id must have at least two characters and that character must be a
	 * digit; otherwise substring or parseInt throws.
	 */
	public static int getSwitchRoad(String deviceId) {
		String unre = deviceId.substring(1, 2);
		Logger.log("SceneActionActivity", "getSwitchRoad---要分析设备ID---substring:" + unre);
		if (!TextUtils.isEmpty(unre)) {
			return Integer.parseInt(unre);
		} else {
			return 0;
		}
	}

	/**
	 * Must run after deviceBean is read, since the title comes from the device name.
	 */
	private void initToolbar() {
		setStatusBarColor(R.color.color17ddb2);
		toolbar.setBackgroundResource(R.color.color17ddb2);
		setToolbarTitle(deviceBean.getDevice_name());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_scene_action;
	}

	@Override
	protected void initView() {
		// These keys match the ones written by the start overloads. type and condition fall back
		// to 0 when absent.
		typeCode = getIntent().getIntExtra("type", 0);
		condition = getIntent().getIntExtra("condition", 0);
		// The "bean" extra must be present, because every later branch here and in onViewClicked
		// dereferences deviceBean.
		deviceBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("bean");
		initToolbar();
		// The start overloads set at most one of scentBean and executesBean. Each is read back
		// only for its own condition value, 1 or 3 respectively.
		sceneBean = (AddSceneModeBean.DevicesBean) getIntent().getSerializableExtra("scentBean");
		executesBean = (LinkageBean.ExecutesBean) getIntent().getSerializableExtra("executesBean");

		venderType = deviceBean.getVender_type();
		// Vendor types 1 and 5 run identical steps here and differ only in the vendor number
		// passed to the detail query.
		if (venderType == 1) {// 根据设备设置展示开关
			// zigbee
			endpointCount = deviceBean.getEp();
			if (typeCode == 66 || typeCode == 67 || typeCode == 19) {//如果为灯或窗帘
				oneState = 0;//初始化设置灯和窗帘的开关默认值为0
				// The detail query is sent only when both uids are present. Its reply reaches
				// onEvent later and fills devicePort; without it devicePort stays 0.
				if (!TextUtils.isEmpty(deviceBean.getGateway_uid())
						&& !TextUtils.isEmpty(deviceBean.getDevice_uid())) {
					ShunZhouMessageUtil.getInstance().sendDeviceDetailQuery(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), 1);
					Logger.log("SceneActionActivity", "initData---查询 rgb灯状态,获取设备端口号");
				}
			} else if (typeCode == 14 || typeCode == 5 || typeCode == 8) {
				oneState = 0;
			} else if (typeCode == 4) {//红外类
				oneState = 1;
			}
		} else if (venderType == 5) {// 根据设备设置展示开关
			endpointCount = deviceBean.getEp();
			if (typeCode == 66 || typeCode == 67 || typeCode == 19) {//如果为灯或窗帘
				oneState = 0;//初始化设置灯和窗帘的开关默认值为0
				if (!TextUtils.isEmpty(deviceBean.getGateway_uid())
						&& !TextUtils.isEmpty(deviceBean.getDevice_uid())) {
					ShunZhouMessageUtil.getInstance().sendDeviceDetailQuery(deviceBean.getGateway_uid(), deviceBean.getDevice_uid(), 5);
					Logger.log("SceneActionActivity", "initData---查询 rgb灯状态,获取设备端口号");
				}
			} else if (typeCode == 14 || typeCode == 5 || typeCode == 8) {
				oneState = 0;
			} else if (typeCode == 4) {//红外类
				oneState = 1;
			}
		} else if (venderType == 2) {// 根据设备设置展示开关
			// 433
			if (typeCode == 47) {
				Logger.log("SceneActionActivity", "initData---要分析设备ID---getDevice_uid:" + deviceBean.getDevice_uid());
				endpointCount = getSwitchRoad(deviceBean.getDevice_uid());
			} else if (typeCode == 66 || typeCode == 67 || typeCode == 14 || typeCode == 5 || typeCode == 8) {
				oneState = 0;//初始化设置开关默认值为0
			} else if (typeCode == 4) {//红外类
				oneState = 1;
			}
		}
		Logger.log("SceneActionActivity", "initData---typeCode:" + typeCode + ";condition:" + condition + ";vender_type:" + venderType + ";scentBean:" + sceneBean + ";executesBean:" + executesBean + ";ep:" + endpointCount);

		// The first pass, with every road at -1, picks the panel and attaches listeners. Because a
		// listener is attached before setChecked, each button checked here also runs
		// onCheckedChanged and writes its value back into the state fields.
		applyStateToViews(-1, -1, -1, -1);
		// Condition 1 restores a saved scene entry. Without one, the defaults above stay on
		// screen.
		if (condition == 1) {//智能场景回显
			if (sceneBean != null) {
				if (venderType == 1 || venderType == 5) {
					if (typeCode == 66 || typeCode == 67) {
						AddSceneModeBean.DevicesBean.StBean st = sceneBean.getSt();
						if (st != null) {
							oneState = st.getOn();
						}
					} else if (typeCode == 47) {
						// Multi-road entries are matched to fields by their ep value, not their
						// position in the list. At most endpointCount entries are read, and an ep
						// outside 1 to 4 is ignored. For example, entries [ep 2 on 1, ep 1 on 0]
						// give oneState 0 and twoState 1.
						List<AddSceneModeBean.DevicesBean.StSBean> st = sceneBean.getSt_s();
						if (st != null && st.size() > 0) {
							Logger.log("SceneActionActivity", "initData()--condition=1-ep:" + endpointCount + ";st.size:" + st.size() + ";scentBean.getId:" + sceneBean.getId() + ";vender_type:" + venderType);
							for (int i = 0; i < endpointCount && i < st.size(); i++) {
								int epValue = st.get(i).getEp();
								Logger.log("SceneActionActivity", "initData()--condition=1-epValue:" + epValue);
								if (epValue == 1) {
									oneState = st.get(i).getOn();
								} else if (epValue == 2) {
									twoState = st.get(i).getOn();
								} else if (epValue == 3) {
									threeState = st.get(i).getOn();
								} else if (epValue == 4) {
									fourState = st.get(i).getOn();
								}
							}
							Logger.log("SceneActionActivity", "initData()-condition=1---vender_type=1-" + "zigbee-oneState:" + oneState + ";twoState:"
									+ twoState + ";threeState:" + threeState + ";fourState:" + fourState);
						}
					} else if (typeCode == 14) {
						AddSceneModeBean.DevicesBean.StBean st = sceneBean.getSt();
						if (st != null) {
							oneState = st.getOn();
						}
					} else if (typeCode == 19) {
						AddSceneModeBean.DevicesBean.StBean st = sceneBean.getSt();
						if (st != null) {
							// Curtains restore cts rather than on, keeping 1 open, 0 close and 2
							// pause.
							oneState = st.getCts();
						}
					}
				} else if (venderType == 2) {
					// 433 entries carry only a command string, so the road and state are parsed
					// back out of it.
					if (typeCode == 47) {
						List<AddSceneModeBean.DevicesBean.StSBean> st = sceneBean.getSt_s();
						for (int i = 0; i < endpointCount && i < st.size(); i++) {
							String cmdInfo = st.get(i).getCmd();
							Logger.log("SceneActionActivity", "initData()-condition=1---vender_type==2--cmdInfo:" + cmdInfo);
							try {
								if (!TextUtils.isEmpty(cmdInfo)) {
									// Splitting =A1B2,N2# on the comma leaves N2# as arr[1]. Its
									// first character gives the state ("N" is 1, any other letter
									// 0) and its second the road, so this example sets twoState to
									// 1. A string without a comma, or with a non-digit road,
									// throws; the catch only logs, and that road keeps its value.
									String[] arr = cmdInfo.split(",");
									String stateStr = arr[1].substring(0, 1);//arr[1]结果为N1
									String roadStr = arr[1].substring(1, 2);//arr[1]结果为N1
									if (!TextUtils.isEmpty(stateStr) && !TextUtils.isEmpty(roadStr)) {
										int roadResult = Integer.parseInt(roadStr);
										Logger.log("SceneActionActivity", "initData()-condition=1--roadResult:" + roadResult);
										if (roadResult == 1) {
											oneState = stateStr.equals("N") ? 1 : 0;
										} else if (roadResult == 2) {
											twoState = stateStr.equals("N") ? 1 : 0;
										} else if (roadResult == 3) {
											threeState = stateStr.equals("N") ? 1 : 0;
										} else if (roadResult == 4) {
											fourState = stateStr.equals("N") ? 1 : 0;
										}
									}
								}
							} catch (Exception e) {
								Logger.log("SceneActionActivity", "initData()--condition=1-Exception--e.getMessage:" + e.getMessage());

							}

						}
						Logger.log("SceneActionActivity", "initData()-vender_type==2-433-oneState:" + oneState + ";twoState:"
								+ twoState + ";threeState:" + threeState + ";fourState:" + fourState);
					}
				}
				// The second pass redraws with the restored states and runs only when a saved
				// entry was passed in.
				applyStateToViews(oneState, twoState, threeState, fourState);
			}
		} else if (condition == 2) {//联动配置的生成条件;
			// A linkage condition watches one road, so a multi-road switch first asks which road
			// in a dialog and then collapses to a one-row panel.
			if (typeCode == 47) {
				if (endpointCount != 1) {//联动配置的生成条件;
					String[] dataList1 = new String[]{
							"第一路", "第二路",
					};
					String[] dataList2 = new String[]{
							"第一路", "第二路", "第三路",
					};
					String[] dataList3 = new String[]{
							"第一路", "第二路", "第三路", "第四路"
					};
					// The dialog lists as many roads as the switch has. A count outside 2 to 4
					// shows no dialog but still collapses to one row.
					if (endpointCount == 2) {
						showRoadChoiceDialog(dataList1);
					} else if (endpointCount == 3) {
						showRoadChoiceDialog(dataList2);
					} else if (endpointCount == 4) {
						showRoadChoiceDialog(dataList3);
					}
					// The dialog does not block, so this collapse and redraw happen while it is
					// still open. The road picked in it is kept only in selectedRoad.
					endpointCount = 1;
					applyStateToViews(-1, -1, -1, -1);
				}
			}
		} else if (condition == 3) {//联动配置的生成的动作
			// Mirrors the condition 1 restore for a saved linkage action, using the linkage bean
			// types.
			if (executesBean != null) {
				if (venderType == 1 || venderType == 5) {
					if (typeCode == 66 || typeCode == 67) {
						LinkageBean.ExecutesBean.StBeanX st = executesBean.getSt();
						if (st != null) {
							oneState = st.getOn();
						}
					} else if (typeCode == 47) {
						List<LinkageBean.ExecutesBean.StSBeanX> st = executesBean.getSt_s();
						if (st != null && st.size() > 0) {
							for (int i = 0; i < endpointCount && i < st.size(); i++) {
								int epValue = st.get(i).getEp();
								Logger.log("SceneActionActivity", "initData()-condition=3--epValue:" + epValue);
								if (epValue == 1) {
									oneState = st.get(i).getOn();
								} else if (epValue == 2) {
									twoState = st.get(i).getOn();
								} else if (epValue == 3) {
									threeState = st.get(i).getOn();
								} else if (epValue == 4) {
									fourState = st.get(i).getOn();
								}
							}
						}
					} else if (typeCode == 14) {
						LinkageBean.ExecutesBean.StBeanX st = executesBean.getSt();
						if (st != null) {
							oneState = st.getOn();
						}
					} else if (typeCode == 19) {
						LinkageBean.ExecutesBean.StBeanX st = executesBean.getSt();
						if (st != null) {
							oneState = st.getCts();
						}
					}
				} else if (venderType == 2) {
					if (typeCode == 47) {
						List<LinkageBean.ExecutesBean.StSBeanX> st = executesBean.getSt_s();
						Logger.log("SceneActionActivity", "initData()-vender_type==2-st_s.size:" + st.size() + ";----ep:" + endpointCount);
						if (st != null && st.size() > 0) {
							// Unlike the zigbee branch and the condition 1 parse, this loop walks
							// every entry instead of stopping at endpointCount. The road parsed
							// from each command still decides which field it sets.
							for (int i = 0; i < st.size(); i++) {
								String cmdInfo = st.get(i).getCmd();
								Logger.log("SceneActionActivity", "initData()-vender_type==2-condition=3-cmdInfo:" + cmdInfo);
								try {
									if (!TextUtils.isEmpty(cmdInfo)) {
										String[] arr = cmdInfo.split(",");
										String stateStr = arr[1].substring(0, 1);//arr[1]结果为N1，获取其中的开或者关状态N
										String roadStr = arr[1].substring(1, 2);//arr[1]结果为N1。获取其中的目的地址
										if (!TextUtils.isEmpty(stateStr) && !TextUtils.isEmpty(roadStr)) {
											int roadResult = Integer.parseInt(roadStr);
											Logger.log("SceneActionActivity", "initData()---" + "roadResult:" + roadResult);
											if (roadResult == 1) {
												oneState = stateStr.equals("N") ? 1 : 0;
											} else if (roadResult == 2) {
												twoState = stateStr.equals("N") ? 1 : 0;
											} else if (roadResult == 3) {
												threeState = stateStr.equals("N") ? 1 : 0;
											} else if (roadResult == 4) {
												fourState = stateStr.equals("N") ? 1 : 0;
											}
										}
									}
								} catch (Exception e) {
									Logger.log("SceneActionActivity", "initData()-condition=3--Exception--e.getMessage:" + e.getMessage());
								}
							}
						}
					}
				}
				applyStateToViews(oneState, twoState, threeState, fourState);
			}
		}

		Logger.log("SceneActionActivity", "initData----typeCode:" + typeCode + ";ep:" + endpointCount + ";bean.getDevice_uid:" + deviceBean.getDevice_uid());
	}

	/**
	 * Shows the one panel for the current typeCode and hides the others, attaches this activity to
	 * the visible groups, and checks buttons for the given states. Arguments use the same encoding
	 * as the fields: 1 open, 0 close, -1 default, 2 curtain pause. A typeCode with no branch here
	 * changes no views.
	 */
	private void applyStateToViews(int one, int two, int three, int four) {
		if (typeCode == 4) {// 红外
			activitySceneActionSwitchTotalLl.setVisibility(View.GONE);
			activitySceneActionLightTotalLl.setVisibility(View.GONE);
			activitySceneActionCurtainTotalLl.setVisibility(View.GONE);
			activitySceneActionDangerButtonTotalLl.setVisibility(View.GONE);
			activitySceneActionInfraredTotalLl.setVisibility(View.VISIBLE);
			activitySceneActionInfraredOneRg.setOnCheckedChangeListener(this);
			// Infrared ignores the passed states and always checks the first option, which sets
			// oneState to 1 through onCheckedChanged.
			activitySceneActionInfraredOneOpenBt.setChecked(true);
		} else if (typeCode == 8) {// 紧急按钮
			activitySceneActionSwitchTotalLl.setVisibility(View.GONE);
			activitySceneActionLightTotalLl.setVisibility(View.GONE);
			activitySceneActionCurtainTotalLl.setVisibility(View.GONE);
			activitySceneActionInfraredTotalLl.setVisibility(View.GONE);
			activitySceneActionDangerButtonTotalLl.setVisibility(View.VISIBLE);
			activitySceneActionDangerButtonOneRg.setOnCheckedChangeListener(this);
			// Only state 1 checks the single danger button; any other value leaves it unchecked.
			if(one == 1) {
				activitySceneActionDangerButtonOneOpenBt.setChecked(true);
			}else {
				activitySceneActionDangerButtonOneOpenBt.setChecked(false);
			}
		} else if (typeCode == 19) {// 窗帘
			activitySceneActionSwitchTotalLl.setVisibility(View.GONE);
			activitySceneActionInfraredTotalLl.setVisibility(View.GONE);
			activitySceneActionLightTotalLl.setVisibility(View.GONE);
			activitySceneActionDangerButtonTotalLl.setVisibility(View.GONE);
			activitySceneActionCurtainTotalLl.setVisibility(View.VISIBLE);
			activitySceneActionCurtainOneRg.setOnCheckedChangeListener(this);
			if (one == 1) {//1
				activitySceneActionCurtainOneOpenBt.setChecked(true);
			} else if (one == 2) {//2
				activitySceneActionCurtainOnePauseBt.setChecked(true);
			} else {//0、-1
				activitySceneActionCurtainOneCloseBt.setChecked(true);
			}
		} else if (typeCode == 5) {//灯类布局
			activitySceneActionSwitchTotalLl.setVisibility(View.GONE);
			activitySceneActionInfraredTotalLl.setVisibility(View.GONE);
			activitySceneActionCurtainTotalLl.setVisibility(View.GONE);
			activitySceneActionDangerButtonTotalLl.setVisibility(View.GONE);
			activitySceneActionLightTotalLl.setVisibility(View.VISIBLE);
			activitySceneActionLightOneRg.setOnCheckedChangeListener(this);
			if (one == 1) {
				activitySceneActionLightOneOpenBt.setChecked(true);
			} else {
				activitySceneActionLightOneCloseBt.setChecked(true);
			}
		} else if (typeCode == 47) {// 多路开关设备
			activitySceneActionInfraredTotalLl.setVisibility(View.GONE);
			activitySceneActionLightTotalLl.setVisibility(View.GONE);
			activitySceneActionCurtainTotalLl.setVisibility(View.GONE);
			activitySceneActionDangerButtonTotalLl.setVisibility(View.GONE);
			activitySceneActionSwitchTotalLl.setVisibility(View.VISIBLE);
			// Rows are shown for roads 1 up to endpointCount, and only their groups get the
			// listener. Hidden roads keep whatever their field already holds.
			if (endpointCount == 1) {
				activitySceneActionSwitchOneLl.setVisibility(View.VISIBLE);
				activitySceneActionSwitchTwoLl.setVisibility(View.GONE);
				activitySceneActionSwitchThreeLl.setVisibility(View.GONE);
				activitySceneActionSwitchFourLl.setVisibility(View.GONE);

				activitySceneActionSwitchOneRg.setOnCheckedChangeListener(this);
				if (one == 1) {//1
					activitySceneActionSwitchOneOpenBt.setChecked(true);
				} else if (one == 0) {//0
					activitySceneActionSwitchOneCloseBt.setChecked(true);
				} else {//-1
					activitySceneActionSwitchOneDefaultBt.setChecked(true);
				}
			} else if (endpointCount == 2) {
				activitySceneActionSwitchOneLl.setVisibility(View.VISIBLE);
				activitySceneActionSwitchTwoLl.setVisibility(View.VISIBLE);
				activitySceneActionSwitchThreeLl.setVisibility(View.GONE);
				activitySceneActionSwitchFourLl.setVisibility(View.GONE);

				activitySceneActionSwitchOneRg.setOnCheckedChangeListener(this);
				activitySceneActionSwitchTwoRg.setOnCheckedChangeListener(this);

				if (one == 1) {//1
					activitySceneActionSwitchOneOpenBt.setChecked(true);
				} else if (one == 0) {//0
					activitySceneActionSwitchOneCloseBt.setChecked(true);
				} else {//-1
					activitySceneActionSwitchOneDefaultBt.setChecked(true);
				}

				if (two == 1) {//1
					activitySceneActionSwitchTwoOpenBt.setChecked(true);
				} else if (two == 0) {//0
					activitySceneActionSwitchTwoCloseBt.setChecked(true);
				} else {//-1
					activitySceneActionSwitchTwoDefaultBt.setChecked(true);
				}
			} else if (endpointCount == 3) {
				activitySceneActionSwitchOneLl.setVisibility(View.VISIBLE);
				activitySceneActionSwitchTwoLl.setVisibility(View.VISIBLE);
				activitySceneActionSwitchThreeLl.setVisibility(View.VISIBLE);
				activitySceneActionSwitchFourLl.setVisibility(View.GONE);

				activitySceneActionSwitchOneRg.setOnCheckedChangeListener(this);
				activitySceneActionSwitchTwoRg.setOnCheckedChangeListener(this);
				activitySceneActionSwitchThreeRg.setOnCheckedChangeListener(this);

				if (one == 1) {//1
					activitySceneActionSwitchOneOpenBt.setChecked(true);
				} else if (one == 0) {//0
					activitySceneActionSwitchOneCloseBt.setChecked(true);
				} else {//-1
					activitySceneActionSwitchOneDefaultBt.setChecked(true);
				}

				if (two == 1) {//1
					activitySceneActionSwitchTwoOpenBt.setChecked(true);
				} else if (two == 0) {//0
					activitySceneActionSwitchTwoCloseBt.setChecked(true);
				} else {//-1
					activitySceneActionSwitchTwoDefaultBt.setChecked(true);
				}

				if (three == 1) {//1
					activitySceneActionSwitchThreeOpenBt.setChecked(true);
				} else if (three == 0) {//0
					activitySceneActionSwitchThreeCloseBt.setChecked(true);
				} else {//-1
					activitySceneActionSwitchThreeDefaultBt.setChecked(true);
				}
			} else if (endpointCount == 4) {
				activitySceneActionSwitchOneLl.setVisibility(View.VISIBLE);
				activitySceneActionSwitchTwoLl.setVisibility(View.VISIBLE);
				activitySceneActionSwitchThreeLl.setVisibility(View.VISIBLE);
				activitySceneActionSwitchFourLl.setVisibility(View.VISIBLE);

				activitySceneActionSwitchOneRg.setOnCheckedChangeListener(this);
				activitySceneActionSwitchTwoRg.setOnCheckedChangeListener(this);
				activitySceneActionSwitchThreeRg.setOnCheckedChangeListener(this);
				activitySceneActionSwitchFourRg.setOnCheckedChangeListener(this);

				if (one == 1) {//1
					activitySceneActionSwitchOneOpenBt.setChecked(true);
				} else if (one == 0) {//0
					activitySceneActionSwitchOneCloseBt.setChecked(true);
				} else {//-1
					activitySceneActionSwitchOneDefaultBt.setChecked(true);
				}

				if (two == 1) {//1
					activitySceneActionSwitchTwoOpenBt.setChecked(true);
				} else if (two == 0) {//0
					activitySceneActionSwitchTwoCloseBt.setChecked(true);
				} else {//-1
					activitySceneActionSwitchTwoDefaultBt.setChecked(true);
				}
				if (three == 1) {//1
					activitySceneActionSwitchThreeOpenBt.setChecked(true);
				} else if (three == 0) {//0
					activitySceneActionSwitchThreeCloseBt.setChecked(true);
				} else {//-1
					activitySceneActionSwitchThreeDefaultBt.setChecked(true);
				}

				if (four == 1) {//1
					activitySceneActionSwitchFourOpenBt.setChecked(true);
				} else if (four == 0) {//0
					activitySceneActionSwitchFourCloseBt.setChecked(true);
				} else {//-1
					activitySceneActionSwitchFourDefaultBt.setChecked(true);
				}
			} else {
				activitySceneActionSwitchOneLl.setVisibility(View.GONE);
				activitySceneActionSwitchTwoLl.setVisibility(View.GONE);
				activitySceneActionSwitchThreeLl.setVisibility(View.GONE);
				activitySceneActionSwitchFourLl.setVisibility(View.GONE);
			}
		} else if (typeCode == 66
				|| typeCode == 67
				|| typeCode == 13) {//灯
			activitySceneActionSwitchTotalLl.setVisibility(View.GONE);
			activitySceneActionInfraredTotalLl.setVisibility(View.GONE);
			activitySceneActionCurtainTotalLl.setVisibility(View.GONE);
			activitySceneActionDangerButtonTotalLl.setVisibility(View.GONE);
			activitySceneActionLightTotalLl.setVisibility(View.VISIBLE);
			activitySceneActionLightOneRg.setOnCheckedChangeListener(this);
			if (one == 1) {
				activitySceneActionLightOneOpenBt.setChecked(true);
			} else {
				activitySceneActionLightOneCloseBt.setChecked(true);
			}
		} else if (typeCode == 14) {//一灯式
			activitySceneActionSwitchTotalLl.setVisibility(View.GONE);
			activitySceneActionInfraredTotalLl.setVisibility(View.GONE);
			activitySceneActionCurtainTotalLl.setVisibility(View.GONE);
			activitySceneActionLightTotalLl.setVisibility(View.VISIBLE);
			activitySceneActionLightOneRg.setOnCheckedChangeListener(this);
			if (one == 1) {
				activitySceneActionLightOneOpenBt.setChecked(true);
			} else {
				activitySceneActionLightOneCloseBt.setChecked(true);
			}
		}
	}

	/**
	 * Builds the result bean from the state fields by venderType, condition and typeCode, posts it
	 * at most once, then closes both screens. Combinations with no branch post nothing but still
	 * close both screens.
	 */
	@OnClick(R.id.activity_scene_action_save_bt)
	public void onViewClicked() {
		Logger.log("SceneActionActivity", "initData----onViewClicked--vender_type:" + venderType
				+ ";condition:" + condition + ";typeCode:" + typeCode + ";oneState:"
				+ oneState);
		if (venderType == 1 || venderType == 5) {
			if (condition == 1) {
				AddSceneModeBean.DevicesBean scene = null;
				if (typeCode == 66
						|| typeCode == 67) {//灯
					scene = new AddSceneModeBean.DevicesBean();
					scene.setId(deviceBean.getDevice_uid());
					scene.setDid(typeCode);
					// Light and curtain beans take ep from devicePort, while type 14 uses
					// endpointCount.
					scene.setEp(devicePort);
					scene.setDevice_name(deviceBean.getDevice_name());

					AddSceneModeBean.DevicesBean.StBean st = new AddSceneModeBean.DevicesBean.StBean();
					st.setOn(oneState);//0关  1开 -1默认
					// Brightness is always sent as 100, since the panel has no brightness control.
					st.setBri(100);//亮度
					scene.setSt(st);
				} else if (typeCode == 14) {//一灯式

					scene = new AddSceneModeBean.DevicesBean();
					scene.setId(deviceBean.getDevice_uid());
					scene.setDid(typeCode);
					scene.setEp(endpointCount);
					scene.setDevice_name(deviceBean.getDevice_name());

					AddSceneModeBean.DevicesBean.StBean st = new AddSceneModeBean.DevicesBean.StBean();
					st.setOn(oneState);//0关  1开 -1默认
					scene.setSt(st);
				} else if (typeCode == 19) {//窗帘
					scene = new AddSceneModeBean.DevicesBean();
					scene.setId(deviceBean.getDevice_uid());
					scene.setDid(typeCode);
					scene.setEp(devicePort);
					scene.setDevice_name(deviceBean.getDevice_name());

					AddSceneModeBean.DevicesBean.StBean st = new AddSceneModeBean.DevicesBean.StBean();
					// The curtain opening percentage is derived from the state: open (1) gives pt
					// 100, pause (2) gives 50, and close (0) or any other value gives 0. The raw
					// state is also stored as cts.
					if (oneState == 1) {
						st.setPt(100);
					} else if (oneState == 2) {//pt:开度,0~100;
						st.setPt(50);
					} else {
						st.setPt(0);
					}
					st.setCts(oneState);//1开 0关 2暂停
					scene.setSt(st);
				} else if (typeCode == 47) {
					scene = new AddSceneModeBean.DevicesBean();
					scene.setId(deviceBean.getDevice_uid());
					scene.setDid(typeCode);
					scene.setDevice_name(deviceBean.getDevice_name());

					// Only roads 1 to endpointCount whose state is not -1 get an entry, so a road
					// left at default is left out rather than sent. With endpointCount 3 and
					// states 1, -1, 0, the list holds ep 1 on 1 and ep 3 on 0. If every road is
					// default, the list is empty but the bean is still posted.
					List<AddSceneModeBean.DevicesBean.StSBean> stList = new ArrayList<>();
					for (int i = 0; i < endpointCount; i++) {
						if (i + 1 == 1) {
							if (oneState != -1) {
								AddSceneModeBean.DevicesBean.StSBean stSBean = new AddSceneModeBean.DevicesBean.StSBean();
								stSBean.setEp(1);
								stSBean.setOn(oneState);//0关  1开 -1默认
								stList.add(stSBean);
							}
						} else if (i + 1 == 2) {
							if (twoState != -1) {
								AddSceneModeBean.DevicesBean.StSBean stSBean = new AddSceneModeBean.DevicesBean.StSBean();
								stSBean.setEp(2);
								stSBean.setOn(twoState);//0关  1开 -1默认
								stList.add(stSBean);
							}
						} else if (i + 1 == 3) {
							if (threeState != -1) {
								AddSceneModeBean.DevicesBean.StSBean stSBean = new AddSceneModeBean.DevicesBean.StSBean();
								stSBean.setEp(3);
								stSBean.setOn(threeState);//0关  1开 -1默认
								stList.add(stSBean);
							}
						} else if (i + 1 == 4) {
							if (fourState != -1) {
								AddSceneModeBean.DevicesBean.StSBean stSBean = new AddSceneModeBean.DevicesBean.StSBean();
								stSBean.setEp(4);
								stSBean.setOn(fourState);//0关  1开 -1默认
								stList.add(stSBean);
							}
						}
					}
					scene.setSt_s(stList);
				}

				if (scene != null) {
					SceneDeviceEvent.post(scene);
				}
			} else if (condition == 2) {
				if (typeCode == 47) {
					// A multi-road condition is posted only when the single visible road has a
					// non-default state. Its ep carries the road picked in the dialog, not an
					// endpoint count.
					if (oneState != -1) {
						LinkageBean.ConditionsBean linkageBean = new LinkageBean.ConditionsBean();
						linkageBean.setDevice_name(deviceBean.getDevice_name());
						linkageBean.setEp(selectedRoad);
						linkageBean.setDid(typeCode);
						linkageBean.setId(deviceBean.getDevice_uid());

						LinkageBean.ConditionsBean.StBean st = new LinkageBean.ConditionsBean.StBean();
						st.setOn(oneState);//0关  1开 -1默认
						linkageBean.setSt(st);

						LinkageConditionEvent.post(linkageBean);
					}
				} else if (typeCode == 14) {//一灯式
					LinkageBean.ConditionsBean linkageBean = new LinkageBean.ConditionsBean();
					linkageBean.setDevice_name(deviceBean.getDevice_name());
					linkageBean.setEp(endpointCount);
					linkageBean.setDid(typeCode);
					linkageBean.setId(deviceBean.getDevice_uid());

					LinkageBean.ConditionsBean.StBean st = new LinkageBean.ConditionsBean.StBean();
					st.setOn(oneState);//0关  1开 -1默认
					linkageBean.setSt(st);

					LinkageConditionEvent.post(linkageBean);
				} else if (typeCode == 19) {//窗帘
					LinkageBean.ConditionsBean linkageBean = new LinkageBean.ConditionsBean();
					linkageBean.setDevice_name(deviceBean.getDevice_name());
					linkageBean.setEp(devicePort);
					linkageBean.setDid(typeCode);
					linkageBean.setId(deviceBean.getDevice_uid());

					LinkageBean.ConditionsBean.StBean st = new LinkageBean.ConditionsBean.StBean();
					if (oneState == 1) {
						st.setPt(100);
					} else if (oneState == 2) {//pt:开度,0~100;
						st.setPt(50);
					} else {
						st.setPt(0);
					}
					st.setCts(oneState);//1开 0关 2暂停
					linkageBean.setSt(st);

					LinkageConditionEvent.post(linkageBean);
				} else if (typeCode == 5
						|| typeCode == 8
						|| typeCode == 4) {
					LinkageBean.ConditionsBean linkageBean = new LinkageBean.ConditionsBean();
					linkageBean.setDevice_name(deviceBean.getDevice_name());
					linkageBean.setEp(endpointCount);
					linkageBean.setDid(typeCode);
					linkageBean.setId(deviceBean.getDevice_uid());

					LinkageBean.ConditionsBean.StBean st = new LinkageBean.ConditionsBean.StBean();
					st.setZsta(oneState);
					linkageBean.setSt(st);

					LinkageConditionEvent.post(linkageBean);
				} else if (typeCode == 66
						|| typeCode == 67) {//灯
					LinkageBean.ConditionsBean linkageBean = new LinkageBean.ConditionsBean();
					linkageBean.setDevice_name(deviceBean.getDevice_name());
					linkageBean.setEp(devicePort);
					linkageBean.setDid(typeCode);
					linkageBean.setId(deviceBean.getDevice_uid());

					LinkageBean.ConditionsBean.StBean st = new LinkageBean.ConditionsBean.StBean();
					st.setOn(oneState);//0关  1开 -1默认
					linkageBean.setSt(st);

					LinkageConditionEvent.post(linkageBean);
				}
			} else if (condition == 3) {
				// Built the same way as the condition 1 scene beans, but as linkage action beans
				// posted on LinkageExecuteEvent.
				LinkageBean.ExecutesBean linkageBean = null;
				if (typeCode == 66
						|| typeCode == 67) {//灯
					linkageBean = new LinkageBean.ExecutesBean();
					linkageBean.setId(deviceBean.getDevice_uid());
					linkageBean.setDid(typeCode);
					linkageBean.setEp(devicePort);
					linkageBean.setDevice_name(deviceBean.getDevice_name());

					LinkageBean.ExecutesBean.StBeanX st = new LinkageBean.ExecutesBean.StBeanX();
					st.setOn(oneState);//0关  1开 -1默认
					st.setBri(100);//亮度
					linkageBean.setSt(st);
				} else if (typeCode == 14) {//一灯式
					linkageBean = new LinkageBean.ExecutesBean();
					linkageBean.setId(deviceBean.getDevice_uid());
					linkageBean.setDid(typeCode);
					linkageBean.setEp(endpointCount);
					linkageBean.setDevice_name(deviceBean.getDevice_name());

					LinkageBean.ExecutesBean.StBeanX st = new LinkageBean.ExecutesBean.StBeanX();
					st.setOn(oneState);//0关  1开 -1默认
					linkageBean.setSt(st);
				} else if (typeCode == 19) {//窗帘
					linkageBean = new LinkageBean.ExecutesBean();
					linkageBean.setId(deviceBean.getDevice_uid());
					linkageBean.setDid(typeCode);
					linkageBean.setEp(devicePort);
					linkageBean.setDevice_name(deviceBean.getDevice_name());

					LinkageBean.ExecutesBean.StBeanX st = new LinkageBean.ExecutesBean.StBeanX();
					if (oneState == 1) {
						st.setPt(100);
					} else if (oneState == 2) {//pt:开度,0~100;
						st.setPt(50);
					} else {
						st.setPt(0);
					}
					st.setCts(oneState);//1开 0关 2暂停
					linkageBean.setSt(st);
				} else if (typeCode == 47) {
					linkageBean = new LinkageBean.ExecutesBean();
					linkageBean.setId(deviceBean.getDevice_uid());
					linkageBean.setDid(typeCode);
					linkageBean.setDevice_name(deviceBean.getDevice_name());

					List<LinkageBean.ExecutesBean.StSBeanX> stList = new ArrayList<>();
					for (int i = 0; i < endpointCount; i++) {
						if (i + 1 == 1) {
							if (oneState != -1) {
								LinkageBean.ExecutesBean.StSBeanX stSBean = new LinkageBean.ExecutesBean.StSBeanX();
								stSBean.setEp(1);
								stSBean.setOn(oneState);//0关  1开 -1默认
								stList.add(stSBean);
							}
						} else if (i + 1 == 2) {
							if (twoState != -1) {
								LinkageBean.ExecutesBean.StSBeanX stSBean = new LinkageBean.ExecutesBean.StSBeanX();
								stSBean.setEp(2);
								stSBean.setOn(twoState);//0关  1开 -1默认
								stList.add(stSBean);
							}
						} else if (i + 1 == 3) {
							if (threeState != -1) {
								LinkageBean.ExecutesBean.StSBeanX stSBean = new LinkageBean.ExecutesBean.StSBeanX();
								stSBean.setEp(3);
								stSBean.setOn(threeState);//0关  1开 -1默认
								stList.add(stSBean);
							}
						} else if (i + 1 == 4) {
							if (fourState != -1) {
								LinkageBean.ExecutesBean.StSBeanX stSBean = new LinkageBean.ExecutesBean.StSBeanX();
								stSBean.setEp(4);
								stSBean.setOn(fourState);//0关  1开 -1默认
								stList.add(stSBean);
							}
						}
					}
					linkageBean.setSt_s(stList);
				}


				if (linkageBean != null) {
					LinkageExecuteEvent.post(linkageBean);
				}
			}
		} else if (venderType == 2) {
			// 433 roads are sent as command strings instead of ep and on fields. With code A1B2
			// and states 1, 0 on a two-road switch, the list holds =A1B2,N1# and =A1B2,F2#.
			if (condition == 1) {
				AddSceneModeBean.DevicesBean scene = null;
				if (typeCode == 47) {
					scene = new AddSceneModeBean.DevicesBean();
					scene.setId(deviceBean.getDevice_uid());
					scene.setDid(typeCode);
					scene.setDevice_name(deviceBean.getDevice_name());

					List<AddSceneModeBean.DevicesBean.StSBean> stList = new ArrayList<>();
					for (int i = 0; i < endpointCount; i++) {
						if (i + 1 == 1) {
							if (oneState != -1) {
								AddSceneModeBean.DevicesBean.StSBean stSBean = new AddSceneModeBean.DevicesBean.StSBean();
								stSBean.setCmd(get433Cmd(deviceBean.getDevice_uid(), 1, oneState));//0关  1开 -1默认
								stList.add(stSBean);
							}
						} else if (i + 1 == 2) {
							if (twoState != -1) {
								AddSceneModeBean.DevicesBean.StSBean stSBean = new AddSceneModeBean.DevicesBean.StSBean();
								stSBean.setCmd(get433Cmd(deviceBean.getDevice_uid(), 2, twoState));//0关  1开 -1默认
								stList.add(stSBean);
							}
						} else if (i + 1 == 3) {
							if (threeState != -1) {
								AddSceneModeBean.DevicesBean.StSBean stSBean = new AddSceneModeBean.DevicesBean.StSBean();
								stSBean.setCmd(get433Cmd(deviceBean.getDevice_uid(), 3, threeState));//0关  1开 -1默认
								stList.add(stSBean);
							}
						} else if (i + 1 == 4) {
							if (fourState != -1) {
								AddSceneModeBean.DevicesBean.StSBean stSBean = new AddSceneModeBean.DevicesBean.StSBean();
								stSBean.setCmd(get433Cmd(deviceBean.getDevice_uid(), 4, fourState));//0关  1开 -1默认
								stList.add(stSBean);
							}
						}
					}
					scene.setSt_s(stList);
				}

				if (scene != null) {
					SceneDeviceEvent.post(scene);
					Logger.log("SceneActionActivity", "vender_type = 2-----condition = 1--添加场景发送");
				}
			} else if (condition == 2) {
				// No typeCode check is made here: any 433 device with a non-default oneState
				// produces a condition holding one get433Linkage string for selectedRoad. With
				// code A1B2, selectedRoad 2 and oneState 1, the command is =A1B2,m21#.
				if (oneState != -1) {
					LinkageBean.ConditionsBean linkageBean = new LinkageBean.ConditionsBean();
					linkageBean.setDevice_name(deviceBean.getDevice_name());
					linkageBean.setDid(typeCode);
					linkageBean.setId(deviceBean.getDevice_uid());

					LinkageBean.ConditionsBean.StSBean stSBean = new LinkageBean.ConditionsBean.StSBean();
					stSBean.setCmd(get433Linkage(deviceBean.getDevice_uid(), selectedRoad, oneState));//0关  1开 -1默认
					linkageBean.setSt_s(stSBean);

					LinkageConditionEvent.post(linkageBean);
				}
			} else if (condition == 3) {
				LinkageBean.ExecutesBean linkageBean = null;
				if (typeCode == 47) {
					linkageBean = new LinkageBean.ExecutesBean();
					linkageBean.setId(deviceBean.getDevice_uid());
					linkageBean.setDid(typeCode);
					linkageBean.setDevice_name(deviceBean.getDevice_name());

					List<LinkageBean.ExecutesBean.StSBeanX> stList = new ArrayList<>();
					for (int i = 0; i < endpointCount; i++) {
						if (i + 1 == 1) {
							if (oneState != -1) {
								LinkageBean.ExecutesBean.StSBeanX stSBean = new LinkageBean.ExecutesBean.StSBeanX();
								stSBean.setCmd(get433Cmd(deviceBean.getDevice_uid(), 1, oneState));//0关  1开 -1默认
								stList.add(stSBean);
							}
						} else if (i + 1 == 2) {
							if (twoState != -1) {
								LinkageBean.ExecutesBean.StSBeanX stSBean = new LinkageBean.ExecutesBean.StSBeanX();
								stSBean.setCmd(get433Cmd(deviceBean.getDevice_uid(), 2, twoState));//0关  1开 -1默认
								stList.add(stSBean);
							}
						} else if (i + 1 == 3) {
							if (threeState != -1) {
								LinkageBean.ExecutesBean.StSBeanX stSBean = new LinkageBean.ExecutesBean.StSBeanX();
								stSBean.setCmd(get433Cmd(deviceBean.getDevice_uid(), 3, threeState));//0关  1开 -1默认
								stList.add(stSBean);
							}
						} else if (i + 1 == 4) {
							if (fourState != -1) {
								LinkageBean.ExecutesBean.StSBeanX stSBean = new LinkageBean.ExecutesBean.StSBeanX();
								stSBean.setCmd(get433Cmd(deviceBean.getDevice_uid(), 4, fourState));//0关  1开 -1默认
								stList.add(stSBean);
							}
						}
					}
					linkageBean.setSt_s(stList);
				} else if (typeCode == 66
						|| typeCode == 67) {//灯
					// 433 lights send only on and brightness, with no ep, and only when oneState
					// is not -1; otherwise nothing is posted.
					if (oneState != -1) {
						linkageBean = new LinkageBean.ExecutesBean();
						linkageBean.setId(deviceBean.getDevice_uid());
						linkageBean.setDid(typeCode);
						linkageBean.setDevice_name(deviceBean.getDevice_name());

						LinkageBean.ExecutesBean.StBeanX st = new LinkageBean.ExecutesBean.StBeanX();
						st.setOn(oneState);//0关  1开 -1默认
						st.setBri(100);//亮度
						linkageBean.setSt(st);
					}
				}


				if (linkageBean != null) {
					LinkageExecuteEvent.post(linkageBean);
				}
			}
		}

		Logger.log("SceneActionActivity", "initData----onViewClicked---退出");

		// Runs after any post, so the event is already on the bus when this screen and the device
		// picker screen close.
		ActivityStack.finishActivity(SceneAddDeviceActivity.class);
		finish();
	}

	/**
	 * Opens the screen with no saved entry, so initView shows only the type's defaults.
	 */
	public static void start(Context context, int type, IndexCommonDeviceBean.DevicesListBean bean, int condition) {
		Intent intent = new Intent(context, SceneActionActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("condition", condition);
		intent.putExtra("bean", bean);
		context.startActivity(intent);
	}

	/**
	 * Passes a saved scene entry under the key "scentBean", which initView restores only when
	 * condition is 1.
	 */
	public static void start(Context context, int type, IndexCommonDeviceBean.DevicesListBean bean, AddSceneModeBean.DevicesBean sceneBean, int condition) {
		Intent intent = new Intent(context, SceneActionActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("condition", condition);
		intent.putExtra("bean", bean);
		intent.putExtra("scentBean", sceneBean);
		context.startActivity(intent);
	}

	/**
	 * Passes a saved linkage action under "executesBean", which initView restores only when
	 * condition is 3.
	 */
	public static void start(Context context, int type, IndexCommonDeviceBean.DevicesListBean bean, LinkageBean.ExecutesBean executesBean, int condition) {
		Intent intent = new Intent(context, SceneActionActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("condition", condition);
		intent.putExtra("bean", bean);
		intent.putExtra("executesBean", executesBean);
		context.startActivity(intent);
	}

	/**
	 * Maps each button id from every panel to its state field without checking which group fired.
	 * Several panels write oneState, which works because only one panel is visible at a time. Ids
	 * not listed here leave every field unchanged.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.activity_scene_action_switch_one_open_bt:
				Logger.log("SceneActionActivity", "onCheckedChanged----第1路-开");
				oneState = 1;
				break;
			case R.id.activity_scene_action_switch_one_close_bt:
				oneState = 0;
				Logger.log("SceneActionActivity", "onCheckedChanged----第1路-关");
				break;
			case R.id.activity_scene_action_switch_one_default_bt:
				oneState = -1;
				Logger.log("SceneActionActivity", "onCheckedChanged----第1路-默认");
				break;
			case R.id.activity_scene_action_switch_two_open_bt:
				twoState = 1;
				Logger.log("SceneActionActivity", "onCheckedChanged----第2路-开");
				break;
			case R.id.activity_scene_action_switch_two_close_bt:
				twoState = 0;
				Logger.log("SceneActionActivity", "onCheckedChanged----第2路-关");
				break;
			case R.id.activity_scene_action_switch_two_default_bt:
				twoState = -1;
				Logger.log("SceneActionActivity", "onCheckedChanged----第2路-默认");
				break;
			case R.id.activity_scene_action_switch_three_open_bt:
				threeState = 1;
				Logger.log("SceneActionActivity", "onCheckedChanged----第3路-开");
				break;
			case R.id.activity_scene_action_switch_three_close_bt:
				threeState = 0;
				Logger.log("SceneActionActivity", "onCheckedChanged----第3路-关");
				break;
			case R.id.activity_scene_action_switch_three_default_bt:
				threeState = -1;
				Logger.log("SceneActionActivity", "onCheckedChanged----第3路-默认");
				break;
			case R.id.activity_scene_action_switch_four_open_bt:
				fourState = 1;
				Logger.log("SceneActionActivity", "onCheckedChanged----第4路-开");
				break;
			case R.id.activity_scene_action_switch_four_close_bt:
				fourState = 0;
				Logger.log("SceneActionActivity", "onCheckedChanged----第4路-关");
				break;
			case R.id.activity_scene_action_switch_four_default_bt:
				fourState = -1;
				Logger.log("SceneActionActivity", "onCheckedChanged----第4路-默认");
				break;
			case R.id.activity_scene_action_light_one_open_bt:
				oneState = 1;
				Logger.log("SceneActionActivity", "onCheckedChanged----灯类-开");
				break;
			case R.id.activity_scene_action_light_one_close_bt:
				oneState = 0;
				Logger.log("SceneActionActivity", "onCheckedChanged----灯类-关");
				break;
			// Infrared options use oneState as an option index from 1 to 6, which reaches the
			// condition bean as zsta.
			case R.id.activity_scene_action_infrared_one_open_bt:
				oneState = 1;
				Logger.log("SceneActionActivity", "onCheckedChanged----人体感应类-有人移动");
				break;
			case R.id.activity_scene_action_infrared_two_open_bt:
				oneState = 2;
				Logger.log("SceneActionActivity", "onCheckedChanged----人体感应类-2分钟无人移动");
				break;
			case R.id.activity_scene_action_infrared_three_open_bt:
				oneState = 3;
				Logger.log("SceneActionActivity", "onCheckedChanged----人体感应类-5分钟无人移动");
				break;
			case R.id.activity_scene_action_infrared_four_open_bt:
				oneState = 4;
				Logger.log("SceneActionActivity", "onCheckedChanged----人体感应类-10分钟无人移动");
				break;
			case R.id.activity_scene_action_infrared_five_open_bt:
				oneState = 5;
				Logger.log("SceneActionActivity", "onCheckedChanged----人体感应类-20分钟无人移动");
				break;
			case R.id.activity_scene_action_infrared_six_open_bt:
				oneState = 6;
				Logger.log("SceneActionActivity", "onCheckedChanged----人体感应类-30分钟无人移动");
				break;
			case R.id.activity_scene_action_curtain_one_open_bt:
				oneState = 1;
				Logger.log("SceneActionActivity", "onCheckedChanged----窗帘-开");
				break;
			case R.id.activity_scene_action_danger_button_one_open_bt:
				oneState = 1;
				Logger.log("SceneActionActivity", "onCheckedChanged----紧急按钮-开");
				break;
			case R.id.activity_scene_action_curtain_one_close_bt:
				oneState = 0;
				Logger.log("SceneActionActivity", "onCheckedChanged----窗帘-关");
				break;
			// Pause is stored as 2, which becomes pt 50 when saved.
			case R.id.activity_scene_action_curtain_one_pause_bt:
				oneState = 2;
				Logger.log("SceneActionActivity", "onCheckedChanged----窗帘-暂停");
				break;
		}
	}

	/**
	 * 显示路数选择
	 *
	 * @param dataList 列表选择数据
	 */
	private void showRoadChoiceDialog(String[] dataList) {
		// Uses the Material light alert theme on API 21 and above, and the builder's default theme
		// below that.
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= 21)//首先得判断API版本
			builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
		else
			builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择第几路开关?");

		// No item is preselected (-1), so selectedRoad stays 1 unless an item is tapped. which is
		// zero-based, so tapping the third item gives road 3.
		builder.setSingleChoiceItems(dataList, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Logger.log("SceneActionActivity", "dialogChoice---点击时-which:" + which);
				//第几路开关
				selectedRoad = which + 1;
			}
		});
		// The positive button only dismisses the dialog, because the road is already stored when
		// an item is tapped.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	//使用EventBus传递数据
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ShunZhouEvent shunZhouEvent) {
		Logger.log("SceneActionActivity", "ShunZhouEvent-----event.getMethod:"
				+ shunZhouEvent.getMethod());
		if (shunZhouEvent == null)
			return;

		// 只处理当前设备的101消息，取第一个设备的端口号
		if (shunZhouEvent.getDeviceUid().equals(deviceBean.getDevice_uid()) && shunZhouEvent.getMethod() == 101) {
			List<ShunZhou101Bean.DevicesBean> devList = shunZhouEvent.getDevices();

			if (devList != null && devList.size() > 0) {
				for (ShunZhou101Bean.DevicesBean bean1 : devList) {
					Logger.log("SceneActionActivity", "ShunZhouEvent----devicePort:" + bean1.getEp());
					devicePort = bean1.getEp();
					break;
				}
			}
		}
	}

	/**
	 * Stays true because onEvent is the only place devicePort is set for the light and curtain
	 * types.
	 */
	@Override
	protected boolean isEventBusEnabled() {
		return true;
	}
}
