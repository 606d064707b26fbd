/*
 * Shows one row per key of a multi-key switch and lets the user bind a scene to each key. initView
 * reads the device that start put in the intent, closes the screen if there is no device or its ep
 * is not positive, asks for the current key bindings and for the list of scenes to choose from,
 * then sets switchType from the endpoint count. Both answers come back as EventBus events on the
 * main thread: SceneEvent 305 fills sceneList, and ShunZhouEvent 110 or 112 for this device
 * redraws the rows through updateSceneViews. Tapping row n opens a picker over sceneList, and a
 * pick sends a bind request for endpoint n. The redraw waits for the 112 event rather than
 * happening at the pick.
 */
package com.evtaro.miraro.smarthome.common.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.tools.util.log.Logger;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.ScentLocalList;
import com.evtaro.miraro.smarthome.common.BaseActivity;
import com.evtaro.miraro.smarthome.customview.BottomFragmentSceneListDialog;
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.event.SceneEvent;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 情景页面  For 顺舟协议
 */
public class SceneActivity extends BaseActivity {
    /**
     * Tag passed to every Logger call in this class.
     */
    private static String TAG = "SceneActivity";
    @BindView(R.id.scene1)
    RelativeLayout scene1;
    @BindView(R.id.scene1_name)
    TextView scene1_name;
    @BindView(R.id.scene2)
    RelativeLayout scene2;
    @BindView(R.id.scene2_name)
    TextView scene2_name;
    @BindView(R.id.scene3)
    RelativeLayout scene3;
    @BindView(R.id.scene3_name)
    TextView scene3_name;
    @BindView(R.id.scene4)
    RelativeLayout scene4;
    @BindView(R.id.scene4_name)
    TextView scene4_name;
    @BindView(R.id.scene5)
    RelativeLayout scene5;
    @BindView(R.id.scene5_name)
    TextView scene5_name;
    @BindView(R.id.scene6)
    RelativeLayout scene6;
    @BindView(R.id.scene6_name)
    TextView scene6_name;

    /**
     * Scenes offered by the picker. It stays null until a SceneEvent with group 305 arrives, and
     * showSceneDialog shows a toast instead of the picker while it is null.
     */
    private List<ScentLocalList.SceneListBean> sceneList;
    /**
     * Device taken from the intent. Its gateway and device uids address every request, and its
     * device uid filters incoming ShunZhouEvents.
     */
    private IndexCommonDeviceBean.DevicesListBean device;

    /**
     * Copied from the device in initView. Only the value 5 leads to the requests and to a
     * switchType change.
     */
    private int venderType;
    /**
     * Starts as ONE_SWITCH and changes only for endpoint counts 1, 2, 3, 4 and 6, so a device with
     * 5 endpoints keeps the one-row layout.
     */
    private String switchType = "ONE_SWITCH";

    /**
     * Shows the first N rows and hides the rest, with N taken from switchType. Each binding's
     * scene name is then written into the row whose number equals its ep. Bindings with an ep
     * above N are skipped, a later binding with the same ep overwrites an earlier one, and a row
     * without a binding keeps its old text. Example: with TWO_SWITCH and bindings {ep 2 "Night"}
     * and {ep 5 "Away"}, rows 1 and 2 show, row 2 reads "Night", and ep 5 is ignored.
     */
    private void updateSceneViews(List<ShunZhouEvent.SceneBean> sceneList) {

        if (switchType == "ONE_SWITCH") {
            scene1.setVisibility(View.VISIBLE);
            scene2.setVisibility(View.GONE);
            scene3.setVisibility(View.GONE);
            scene4.setVisibility(View.GONE);
            scene5.setVisibility(View.GONE);
            scene6.setVisibility(View.GONE);
            for (int i = 0; i < sceneList.size(); i++) {
                if (sceneList.get(i).getEp() == 1) {
                    scene1_name.setText(sceneList.get(i).getScene_name());
                }
            }

        } else if (switchType == "TWO_SWITCH") {
            scene1.setVisibility(View.VISIBLE);
            scene2.setVisibility(View.VISIBLE);
            scene3.setVisibility(View.GONE);
            scene4.setVisibility(View.GONE);
            scene5.setVisibility(View.GONE);
            scene6.setVisibility(View.GONE);
            for (int i = 0; i < sceneList.size(); i++) {
                if (sceneList.get(i).getEp() == 1) {
                    scene1_name.setText(sceneList.get(i).getScene_name());
                } else if (sceneList.get(i).getEp() == 2) {
                    scene2_name.setText(sceneList.get(i).getScene_name());
                }
            }
        } else if (switchType == "THREE_SWITCH") {
            scene1.setVisibility(View.VISIBLE);
            scene2.setVisibility(View.VISIBLE);
            scene3.setVisibility(View.VISIBLE);
            scene4.setVisibility(View.GONE);
            scene5.setVisibility(View.GONE);
            scene6.setVisibility(View.GONE);
            for (int i = 0; i < sceneList.size(); i++) {
                if (sceneList.get(i).getEp() == 1) {
                    scene1_name.setText(sceneList.get(i).getScene_name());
                } else if (sceneList.get(i).getEp() == 2) {
                    scene2_name.setText(sceneList.get(i).getScene_name());
                } else if (sceneList.get(i).getEp() == 3) {
                    scene3_name.setText(sceneList.get(i).getScene_name());
                }
            }
        } else if (switchType == "FOUR_SWITCH") {
            scene1.setVisibility(View.VISIBLE);
            scene2.setVisibility(View.VISIBLE);
            scene3.setVisibility(View.VISIBLE);
            scene4.setVisibility(View.VISIBLE);
            scene5.setVisibility(View.GONE);
            scene6.setVisibility(View.GONE);
            for (int i = 0; i < sceneList.size(); i++) {
                if (sceneList.get(i).getEp() == 1) {
                    scene1_name.setText(sceneList.get(i).getScene_name());
                } else if (sceneList.get(i).getEp() == 2) {
                    scene2_name.setText(sceneList.get(i).getScene_name());
                } else if (sceneList.get(i).getEp() == 3) {
                    scene3_name.setText(sceneList.get(i).getScene_name());
                } else if (sceneList.get(i).getEp() == 4) {
                    scene4_name.setText(sceneList.get(i).getScene_name());
                }
            }
        } else if (switchType == "SIX_SWITCH") {
            scene1.setVisibility(View.VISIBLE);
            scene2.setVisibility(View.VISIBLE);
            scene3.setVisibility(View.VISIBLE);
            scene4.setVisibility(View.VISIBLE);
            scene5.setVisibility(View.VISIBLE);
            scene6.setVisibility(View.VISIBLE);
            if (sceneList != null) {
                for (int i = 0; i < sceneList.size(); i++) {
                    if (sceneList.get(i).getEp() == 1) {
                        scene1_name.setText(sceneList.get(i).getScene_name());
                    } else if (sceneList.get(i).getEp() == 2) {
                        scene2_name.setText(sceneList.get(i).getScene_name());
                    } else if (sceneList.get(i).getEp() == 3) {
                        scene3_name.setText(sceneList.get(i).getScene_name());
                    } else if (sceneList.get(i).getEp() == 4) {
                        scene4_name.setText(sceneList.get(i).getScene_name());
                    } else if (sceneList.get(i).getEp() == 5) {
                        scene5_name.setText(sceneList.get(i).getScene_name());
                    } else if (sceneList.get(i).getEp() == 6) {
                        scene6_name.setText(sceneList.get(i).getScene_name());
                    }
                }
            }
        }
    }

    /**
     * position is the 1-based row number and doubles as the endpoint being bound. The dialog
     * preselects the scene shown in that row (the one bound to the key).
     */
    private void showSceneDialog(int position) {
        // No choice list has arrived yet, so a toast is shown instead of the picker.
        if(sceneList != null){
            // position - 1 maps rows 1 to 6 onto indexes 0 to 5. For example, row 3 passes
            // scene3_name's current text as the preselected scene.
            final BottomFragmentSceneListDialog dialog = BottomFragmentSceneListDialog.newInstance(sceneList, new TextView[]{scene1_name, scene2_name, scene3_name, scene4_name, scene5_name, scene6_name}[position - 1].getText().toString());
            dialog.setSceneSelectedListener(new BottomFragmentSceneListDialog.OnSceneSelectedListener() {
                @Override
                public void onSceneSelected(ScentLocalList.SceneListBean result) {
                    Logger.info(TAG,"bean.getScene_id(): " + result.getScene_id() +"\tbean.getScene_name(): " + result.getScene_name());
                    // The row number goes out as the endpoint. No view changes here: the row text
                    // updates when the 112 event returns the new bindings.
                    ShunZhouMessageUtil.getInstance().setBindScene(device.getGateway_uid(),device.getDevice_uid(),position, result.getScene_id(), result.getScene_name());
                }
            });
            dialog.show(getSupportFragmentManager(), "BottomFragmentPositionListDialog");
        }else{
            showToast(getResources().getString(R.string.ex_add_tips8));
        }
    }

    /**
     * Maps the device's endpoint count to a layout, for example ep 3 to THREE_SWITCH, which shows
     * rows 1 to 3. Devices whose vendor type is not 5 keep the default.
     */
    private void initSwitchType() {
        if (venderType == 5) { //顺舟sip
            int epNum = device.getEp();
            Logger.debug(TAG, "initSwitchType---ep:" + epNum);
            if (epNum == 1) {
                switchType = "ONE_SWITCH";
            } else if (epNum == 2) {
                switchType = "TWO_SWITCH";
            } else if (epNum == 3) {
                switchType = "THREE_SWITCH";
            } else if (epNum == 4) {
                switchType = "FOUR_SWITCH";
            } else if (epNum == 6) {
                switchType = "SIX_SWITCH";
            }
        }
    }

    private void initTitleBar() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        setToolbarTitle(getString(R.string.ex_add_tips6));
    }

    /**
     * Runs on the main thread because it touches views. Events for other devices return early
     * because their uid does not match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShunZhouEvent event) {
        Logger.debug(TAG, "ShunZhouEvent-----event.getMethod:" + event.getMethod());
        if (event == null) return;
        if (!event.getDeviceUid().equals(device.getDevice_uid()))
            return;

        if (event.getMethod() == 110) { // scene list of the device
            Logger.debug(TAG, "ShunZhouEvent--110-----情景模式");
            updateSceneViews(event.getSceneList());
        } else if (event.getMethod() == 112) { // scene binding changed
            updateSceneViews(event.getSceneList());
            showToast(getString(R.string.modify_success));
        }
    }

    /**
     * Each row's handler passes a fixed row number. showSceneDialog uses that number both to pick
     * the name label and as the endpoint to bind.
     */
    @OnClick(R.id.scene1)
    public void onScene1Clicked(View view) {
        showSceneDialog(1);
    }

    @OnClick(R.id.scene2)
    public void onScene2Clicked(View view) {
        showSceneDialog(2);
    }

    @OnClick(R.id.scene3)
    public void onScene3Clicked(View view) {
        showSceneDialog(3);
    }

    @OnClick(R.id.scene4)
    public void onScene4Clicked(View view) {
        showSceneDialog(4);
    }

    @OnClick(R.id.scene5)
    public void onScene5Clicked(View view) {
        showSceneDialog(5);
    }

    @OnClick(R.id.scene6)
    public void onScene6Clicked(View view) {
        showSceneDialog(6);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        initTitleBar();
        device = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        // Finishes before anything dereferences the device. With no positive endpoint count there
        // is no key to bind.
        if (device == null || device.getEp() <= 0) {
            finish();
            return;
        }
        venderType = device.getVender_type();

        // Only vendor type 5 with type code 69 sends the requests. For any other device no data
        // arrives, and every row tap shows the toast.
        if ((venderType == 5) && device.getType_code() == 69) {
            ShunZhouMessageUtil.getInstance().getBindScene(device.getGateway_uid(),device.getDevice_uid());
            ShunZhouMessageUtil.getInstance().querySceneList(device.getGateway_uid(),5);
        }
        initSwitchType();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene;
    }

    /**
     * The extra key must match the one initView reads. The bean comes back through
     * getSerializableExtra and is cast back to DevicesListBean.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean devicesListBean) {
        Intent intent = new Intent(context, SceneActivity.class);
        intent.putExtra("resultListBean", devicesListBean);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SceneEvent sceneEvent) {
        Logger.debug(TAG, "-onEvent-SceneMessageBus--");
        int method = sceneEvent.getGroupId();
        Logger.debug(TAG, "-onEvent-SceneMessageBus--method:" + method);
        // 305 carries the list of scenes to choose from
        if(method == 305){
            // Replaces the previous list rather than merging with it. The picker shows whichever
            // list arrived last.
            sceneList = sceneEvent.getLocalList().getScene_list();
        }
    }
}
