/*
 * Shows one row per key of a multi-key switch, each labelled with the scene bound to that key, and
 * unbinds a key's scene when its row is tapped. initView reads the device passed by start. For
 * vender type 5 with type code 69 it requests the keys' bound scenes and the gateway scene list,
 * then sets switchType from the ep count. Replies arrive over EventBus on the main thread. A 110
 * reply for this device stores boundScenes and fills the row names, and a 0x6f reply shows a toast
 * and clears the names it lists. A tap looks up boundScenes for that key and sends the unbind
 * request.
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
import com.miraro.smarthome.event.ShunZhouEvent;
import com.miraro.smarthome.event.SceneEvent;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 删除顺舟开关-情景
 */
public class DeleteSceneActivity extends BaseActivity {

    private static String TAG = "DeleteSceneActivity";

    /**
     * Each sceneN row and its sceneN_name text belong to key N. refreshSceneNames sets the rows
     * VISIBLE or GONE and writes the bound scene's name, or an empty string, into the text.
     */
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
     * switchType stays "ONE_SWITCH" unless initSwitchType sees vender type 5 and an ep count of 1, 2,
     * 3, 4 or 6. An ep of 5, or one above 6, keeps this default, so only the first row is shown.
     */
    private String switchType = "ONE_SWITCH";//默认开关类型 1 路

    /**
     * The switch handed over by start. Its gateway and device uids address every request, and any
     * ShunZhouEvent with a different device uid is ignored.
     */
    private IndexCommonDeviceBean.DevicesListBean device;

    /**
     * Filled only by a SceneEvent with method 305.
     */
    private List<ScentLocalList.SceneListBean> sceneList;
    /**
     * The keys' bound scenes {ep, scene_id, scene_name} from the last 110 reply.
     */
    private List<ShunZhouEvent.SceneBean> boundScenes = new ArrayList<>();
    /**
     * Copied from device in initView. Both the request gate there and initSwitchType test it for
     * 5.
     */
    private int venderType;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene;
    }

    @Override
    protected void initView() {
        initTitleBar();
        // The key must match the one start uses. A missing device, or one whose ep is 0 or less,
        // ends the activity before any request is sent, so later code can use device and count on
        // at least one key.
        device = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("resultListBean");
        if (null == device || device.getEp() <= 0) {
            this.finish();
            return;
        }
        venderType = device.getVender_type();
        // Only vender type 5 with type code 69 sends the two requests. For any other device no 110
        // reply is asked for here, so boundScenes stays empty and every tap shows the tip.
        if (venderType == 5 && device.getType_code()==69) {
            // The answer comes back as a ShunZhouEvent with method 0x6e (110), which the handler
            // below stores in boundScenes.
            ShunZhouMessageUtil.getInstance().getBindScene(device.getGateway_uid(), device.getDevice_uid());
            // The answer comes back as a SceneEvent with group id 305, which the second handler
            // stores in sceneList.
            ShunZhouMessageUtil.getInstance().querySceneList(device.getGateway_uid(), 5);
        }

        // This must run after venderType is set, because it reads it. It only
        // picks switchType.
        initSwitchType();
    }

    /**
     * 获取智能情景列表-切换面板显示
     */
    private void refreshSceneNames(List<ShunZhouEvent.SceneBean> scene_list, boolean isaddScence) {
        // switchType picks how many rows are visible, and only list entries whose ep matches a
        // visible row change a name. With isaddScence true a matching row shows the entry's scene
        // name; with false it is cleared. Example: TWO_SWITCH with entries {ep 1, "A"} and {ep 3,
        // "C"} shows rows 1 and 2, sets row 1 to "A", skips ep 3 and leaves row 2's text as it
        // was.
        if (switchType == "ONE_SWITCH") {//1按键
            scene1.setVisibility(View.VISIBLE);
            scene2.setVisibility(View.GONE);
            scene3.setVisibility(View.GONE);
            scene4.setVisibility(View.GONE);
            scene5.setVisibility(View.GONE);
            scene6.setVisibility(View.GONE);

            // A row whose ep is absent from the list keeps its old text. If two entries share an
            // ep, the later one wins because it is written last.
            for (int cycle = 0; cycle < scene_list.size(); cycle++) {

                if (scene_list.get(cycle).getEp() == 1) {//情景模式

                    if (isaddScence) {
                        scene1_name.setText(scene_list.get(cycle).getScene_name());
                    }else {
                        scene1_name.setText("");
                    }
                }
            }

        } else if (switchType == "TWO_SWITCH") {//2按键
            scene1.setVisibility(View.VISIBLE);
            scene2.setVisibility(View.VISIBLE);
            scene3.setVisibility(View.GONE);
            scene4.setVisibility(View.GONE);
            scene5.setVisibility(View.GONE);
            scene6.setVisibility(View.GONE);

            for (int cycle = 0; cycle < scene_list.size(); cycle++) {

                if (scene_list.get(cycle).getEp() == 1) {//情景模式

                    if (isaddScence) {
                        scene1_name.setText(scene_list.get(cycle).getScene_name());
                    }else {
                        scene1_name.setText("");
                    }

                } else if (scene_list.get(cycle).getEp() == 2) {//情景模式

                    if (isaddScence) {
                        scene2_name.setText(scene_list.get(cycle).getScene_name());
                    }else {
                        scene2_name.setText("");
                    }
                }
            }

        } else if (switchType == "THREE_SWITCH") {//3按键
            scene1.setVisibility(View.VISIBLE);
            scene2.setVisibility(View.VISIBLE);
            scene3.setVisibility(View.VISIBLE);
            scene4.setVisibility(View.GONE);
            scene5.setVisibility(View.GONE);
            scene6.setVisibility(View.GONE);


            for (int cycle = 0; cycle < scene_list.size(); cycle++) {

                if (scene_list.get(cycle).getEp() == 1) {//情景模式

                    if (isaddScence) {
                        scene1_name.setText(scene_list.get(cycle).getScene_name());
                    }else {
                        scene1_name.setText("");
                    }

                } else if (scene_list.get(cycle).getEp() == 2) {//情景模式

                    if (isaddScence) {
                        scene2_name.setText(scene_list.get(cycle).getScene_name());
                    }else {
                        scene2_name.setText("");
                    }
                } else if (scene_list.get(cycle).getEp() == 3) {//情景模式

                    if (isaddScence) {
                        scene3_name.setText(scene_list.get(cycle).getScene_name());
                    }else {
                        scene3_name.setText("");
                    }
                }
            }

        } else if (switchType == "FOUR_SWITCH") {//4按键
            scene1.setVisibility(View.VISIBLE);
            scene2.setVisibility(View.VISIBLE);
            scene3.setVisibility(View.VISIBLE);
            scene4.setVisibility(View.VISIBLE);
            scene5.setVisibility(View.GONE);
            scene6.setVisibility(View.GONE);

            for (int cycle = 0; cycle < scene_list.size(); cycle++) {

                if (scene_list.get(cycle).getEp() == 1) {//情景模式

                    if (isaddScence) {
                        scene1_name.setText(scene_list.get(cycle).getScene_name());
                    }else {
                        scene1_name.setText("");
                    }

                } else if (scene_list.get(cycle).getEp() == 2) {//情景模式

                    if (isaddScence) {
                        scene2_name.setText(scene_list.get(cycle).getScene_name());
                    }else {
                        scene2_name.setText("");
                    }
                } else if (scene_list.get(cycle).getEp() == 3) {//情景模式

                    if (isaddScence) {
                        scene3_name.setText(scene_list.get(cycle).getScene_name());
                    }else {
                        scene3_name.setText("");
                    }
                } else if (scene_list.get(cycle).getEp() == 4) {//情景模式

                    if (isaddScence) {
                        scene4_name.setText(scene_list.get(cycle).getScene_name());
                    }else {
                        scene4_name.setText("");
                    }
                }
            }

        } else if (switchType == "SIX_SWITCH") {//6键
            scene1.setVisibility(View.VISIBLE);
            scene2.setVisibility(View.VISIBLE);
            scene3.setVisibility(View.VISIBLE);
            scene4.setVisibility(View.VISIBLE);
            scene5.setVisibility(View.VISIBLE);
            scene6.setVisibility(View.VISIBLE);

            // A null list still leaves all six rows visible, with their previous names untouched.
            if (null != scene_list) {
                for (int cycle = 0; cycle < scene_list.size(); cycle++) {

                    if (scene_list.get(cycle).getEp() == 1) {//情景模式

                        if (isaddScence) {
                            scene1_name.setText(scene_list.get(cycle).getScene_name());
                        }else {
                            scene1_name.setText("");
                        }

                    } else if (scene_list.get(cycle).getEp() == 2) {//情景模式

                        if (isaddScence) {
                            scene2_name.setText(scene_list.get(cycle).getScene_name());
                        }else {
                            scene2_name.setText("");
                        }
                    } else if (scene_list.get(cycle).getEp() == 3) {//情景模式

                        if (isaddScence) {
                            scene3_name.setText(scene_list.get(cycle).getScene_name());
                        }else {
                            scene3_name.setText("");
                        }
                    } else if (scene_list.get(cycle).getEp() == 4) {//情景模式

                        if (isaddScence) {
                            scene4_name.setText(scene_list.get(cycle).getScene_name());
                        } else {
                            scene4_name.setText("");
                        }
                    } else if (scene_list.get(cycle).getEp() == 5) {//情景模式

                        if (isaddScence) {
                            scene5_name.setText(scene_list.get(cycle).getScene_name());
                        }else {
                            scene5_name.setText("");
                        }
                    } else if (scene_list.get(cycle).getEp() == 6) {//情景模式

                        if (isaddScence) {
                            scene6_name.setText(scene_list.get(cycle).getScene_name());
                        }else {
                            scene6_name.setText("");
                        }

                    }
                }
            }
        }
    }

    private void initSwitchType() {
        // For any other vender type switchType keeps its default whatever the ep count. Example:
        // vender type 5 with ep 4 gives FOUR_SWITCH, so rows 1 to 4 show.
        if (venderType == 5) {
            int epCount = device.getEp();
            Logger.info(TAG, "initSwitchType---ep:" + epCount);
            if (epCount == 1) {
                switchType = "ONE_SWITCH";
            } else if (epCount == 2) {
                switchType = "TWO_SWITCH";
            } else if (epCount == 3) {
                switchType = "THREE_SWITCH";
            } else if (epCount == 4) {
                switchType = "FOUR_SWITCH";
            } else if (epCount == 6) {
                switchType = "SIX_SWITCH";
            }
        }
    }

    private void initTitleBar() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        setToolbarTitle(getString(R.string.ex_add_tips7));
    }

    /**
     * Each row passes its 1-based button number.
     */
    @OnClick(R.id.scene1)
    public void onScene1Clicked(View view) {
        deleteScene(1);
    }

    @OnClick(R.id.scene2)
    public void onScene2Clicked(View view) {
        deleteScene(2);
    }

    @OnClick(R.id.scene3)
    public void onScene3Clicked(View view) {
        deleteScene(3);
    }

    @OnClick(R.id.scene4)
    public void onScene4Clicked(View view) {
        deleteScene(4);
    }

    @OnClick(R.id.scene5)
    public void onScene5Clicked(View view) {
        deleteScene(5);
    }

    @OnClick(R.id.scene6)
    public void onScene6Clicked(View view) {
        deleteScene(6);
    }



    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShunZhouEvent event) {
        Logger.info(TAG, "ShunZhouEvent-----event.getMethod:" + event.getMethod());

        if (null == event) {
            return;
        }

        // Events for other devices on the same bus are dropped, so two switches' replies cannot
        // overwrite each other's rows.
        if (event.getDeviceUid().equals(device.getDevice_uid())) {
            if (event.getMethod() == 0x6e) {//绑定和解绑情景返回方法值
                Logger.info(TAG, "ShunZhouEvent--110-----情景模式");
                // boundScenes is replaced, not merged. A key missing from this reply has nothing
                // to unbind afterwards, even if its row still shows a name.
                boundScenes = event.getSceneList();
                refreshSceneNames(event.getSceneList(), true);
            } else if (event.getMethod() == 0x6f) {//删除成功
                showToast(getString(R.string.delete_success));
                // boundScenes is not touched here; it changes only when the next 110 reply
                // arrives.
                refreshSceneNames(event.getSceneList(), false);
            }
        }
    }

    /**
     * Sends an unbind for button ep, naming the scene bound to it (last 110 reply) by its id and
     * name; a button with no bound scene shows a tip instead. The rows are not changed here; they change only when a 0x6f event for this device
     * comes back.
     */
    private void deleteScene(final int ep) {
        // Example: with boundScenes holding {ep 2, id 7, "Home"}, tapping row 2 sends an unbind
        // for ep 2 with id 7 and name "Home", while tapping row 1 shows the ex_add_tips8 toast.
        if (null != boundScene(ep)) {
            Logger.debug(TAG,
                    "bean.getScene_id(): " + boundScene(ep).getScene_id() + "\tbean.getScene_name(): " + boundScene(ep).getScene_name());

            ShunZhouMessageUtil.getInstance().deleteBindScene(device.getGateway_uid(), device.getDevice_uid(), ep, boundScene(ep).getScene_id(), boundScene(ep).getScene_name());
        } else {
            showToast(getResources().getString(R.string.ex_add_tips8));
        }
    }

    /**
     * The scene bound to button ep in the last 110 reply, or null.
     */
    private ShunZhouEvent.SceneBean boundScene(int ep) {
        // A linear scan that returns the first entry whose ep matches. An empty list, as before
        // any 110 reply, gives null.
        for (ShunZhouEvent.SceneBean bean : boundScenes) {
            if (bean.getEp() == ep) {
                return bean;
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SceneEvent messageBean) {
        Logger.info(TAG, "-onEvent-SceneMessageBus--");
        // The group id is used as the method number. Only 305 is handled, and any other value
        // leaves sceneList as it was.
        final int method = messageBean.getGroupId();
        Logger.info(TAG, "-onEvent-SceneMessageBus--method:" + method);
        if (method == 305) {
            ScentLocalList localListEvent = messageBean.getLocalList();
            // Replaces sceneList with the scene_list of the reply.
            sceneList = localListEvent.getScene_list();
        }
    }

    /**
     * Puts the device under the "resultListBean" key that initView reads back with
     * getSerializableExtra. Changing either key breaks the hand-over, and the activity then
     * finishes at once.
     */
    public static void start(Context context, IndexCommonDeviceBean.DevicesListBean resultListBean) {
        Intent intent = new Intent(context, DeleteSceneActivity.class);
        intent.putExtra("resultListBean", resultListBean);
        context.startActivity(intent);
    }
}
