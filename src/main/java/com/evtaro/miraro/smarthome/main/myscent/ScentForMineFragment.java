/*
 * Shows the user's scenes in a two-column grid with a trailing footer item, seeded from the local
 * database for the stored openid and refreshed by sending a scene-list query to each matching
 * device. Replies arrive as SceneEvent on the main thread and are merged into scentBeans, which is
 * then written back to the database. Tapping a scene spins its icon, sends an execute command and
 * posts this fragment as a Runnable; one second later run() stops every animation and marks the
 * tapped row. The click handler sets currentScent and currentHolder, and run() reads them, so
 * run() depends on a prior click.
 */
package com.evtaro.miraro.smarthome.main.myscent;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import lib.tools.util.ToastUtils;
import lib.tools.util.log.Logger;

import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.CommonViewHolder;
import com.miraro.smarthome.adapter.HeaderFooterAdapter;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.ScentBean;
import com.evtaro.miraro.smarthome.bean.ScentLocalList;
import com.evtaro.miraro.smarthome.common.BaseFragment;
import com.evtaro.miraro.smarthome.common.FirstTwoSpacingDecoration;
import com.evtaro.miraro.smarthome.customview.SceneIconPopWindow;
import com.evtaro.miraro.smarthome.device.scene.SceneIndexActivity;
import com.miraro.smarthome.event.SceneEvent;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import app.database.IndexDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScentForMineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Runnable {

    /**
     * Shares the icon array of SceneIconPopWindow; each scene's scene_icon value is used as an
     * index into it, both for the image and for the background.
     */
    public static int[] sceneIconResIds = SceneIconPopWindow.iconResIds;
    @BindView(R.id.fragment_my_scene_rv)
    RecyclerView fragmentMySceneRv;
    private HeaderFooterAdapter adapter;
    private CommonViewHolder currentHolder;
    private ScentBean currentScent;
    private String openId;
    /**
     * 加载动画
     */
    private Animation loadingAnimation;
    /**
     * Maps each bound row's execute indicator to its icon. Keys are views, so a recycled row
     * overwrites its entry rather than adding a new one; run() walks every entry.
     */
    private Map<TextView, ImageView> loadingViews = new ConcurrentHashMap<>();
    @BindView(R.id.scentSwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * scentBeans is the displayed list; newScentBeans and staleScentBeans are scratch lists reused
     * by addScentBeans and cleared at its start.
     */
    private List<ScentBean> scentBeans = new ArrayList<>();
    private List<ScentBean> newScentBeans = new ArrayList<>();
    private List<ScentBean> staleScentBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scent_mine;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Cleared so a repeated initViews does not append the cached scenes twice.
        scentBeans.clear();
        SharedPreferences sharedPreferencesAuthor = SmartSharedPreferences.getSharedPreferencesAuthor(getContext());
        openId = sharedPreferencesAuthor.getString("openid", "");

        // Queries go out before the cached list is loaded; replies come back later through
        // onEvent.
        sendGatewayScentCommands();

        // With an empty openid no cached scenes load, so the grid shows only the footer until
        // replies arrive.
        if (!TextUtils.isEmpty(openId)) {
            List<ScentBean> scentBeanList = IndexDao.getScenes(getContext(), openId);
            if (null != scentBeanList && scentBeanList.size() > 0) {
                Logger.log("ScentForMineFragment", "initData---scentBeanList.size:" + scentBeanList.size());
                scentBeans.addAll(scentBeanList);
            }
        }
        fragmentMySceneRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        int dp_10 = getResources().getDimensionPixelSize(R.dimen.dp_10);
        fragmentMySceneRv.addItemDecoration(new FirstTwoSpacingDecoration(dp_10));
        if (null == adapter) {
            // Rows from scentBeans are bound by bindBodyItem and the footer by bindFooter; every
            // later change to scentBeans is followed by notifyDataSetChanged.
            adapter = new HeaderFooterAdapter<ScentBean, String, String>(getContext(), R.layout.adapter_fragment_scent, scentBeans, 0, null, R.layout.footer_scent_add_recycle, "") {
                @Override
                public void bindBodyItem(final CommonViewHolder holder, final ScentBean scent, final int position) {
                    if (null == scent) {
                        return;
                    }
                    holder.setText(R.id.adapter_fragment_scent_tv, scent.getScene_name());
                    final ImageView sceneIconIv = (ImageView) holder.getView(R.id.sceneIconIv);
                    final TextView adapter_fragment_scent_is_execute_tv = (TextView) holder.getView(R.id.adapter_fragment_scent_is_execute_tv);
                    int scene_icon = scent.getScene_icon();
                    // Registers this row so run() can reset its animation and indicator later.
                    loadingViews.put(adapter_fragment_scent_is_execute_tv, sceneIconIv);
                    Logger.log("ScentForMineFragment", "onBindViewHolder-scene_icon:" + scene_icon + ";position:" + position);
                    // scene_icon must lie within sceneIconResIds, or this throws
                    // ArrayIndexOutOfBoundsException.
                    sceneIconIv.setImageResource(sceneIconResIds[scene_icon]);
                    holder.getView(R.id.adapter_fragment_scent_set_root_rl).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Remembers the tapped scene and row for run(), which fires after the
                            // delay.
                            currentScent = scent;
                            currentHolder = holder;
                            loadingAnimation = AnimationUtils.loadAnimation(ScentForMineFragment.this.getContext(), R.anim.rotate_anim);
                            startLoadingAnimation(sceneIconIv);
                            ShunZhouMessageUtil.getInstance().executeSceneWithProtocol(scent.getGateway_uid(), scent.getScene_id(), scent.getProtocol());
                            // run() fires one second later on the main thread whatever the
                            // command's outcome, since nothing here waits for a reply.
                            v.postDelayed(ScentForMineFragment.this, 1000);
                        }
                    });
                    holder.getView(R.id.adapter_fragment_scent_set_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.log("ScentForMineFragment", "");
                            // Opens the scene screen with this scene; the footer passes null
                            // instead.
                            SceneIndexActivity.start(ScentForMineFragment.this.getContext(), scent);
                        }
                    });
                }

                @Override
                public void bindFooter(CommonViewHolder holder, String scent, int position) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.log("ScentForMineFragment", "");
                            SceneIndexActivity.start(ScentForMineFragment.this.getContext(), null);
                        }
                    });
                }
            };
        } else {
            adapter.notifyDataSetChanged();
        }
        fragmentMySceneRv.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SceneEvent bus) {
        Logger.log("ScentForMineFragment", "-onEvent-SceneMessageBus--");
        int method = bus.getGroupId();
        int result = bus.getPosition();
        Logger.log("ScentForMineFragment", "-onEvent-SceneMessageBus--method:" + method);
        // For method 304 only a toast is shown, chosen by whether the result is 0.
        if (method == 304) {
            Logger.log("ScentForMineFragment", "-onEvent-SceneMessageBus-304-result:" + result);
            if (result == 0) {
                ToastUtils.show(getContext(), "");
            } else {
                ToastUtils.show(getContext(), "");
            }
        } else if (method == 305) {
            Logger.log("ScentForMineFragment", "-onEvent-SceneMessageBus-305-result:" + result);
            // Stops the pull-to-refresh spinner for any 305 reply, before the three-second
            // fallback in refreshHandler.
            swipeRefreshLayout.setRefreshing(false);
            if (result == 0) {
                ScentLocalList scentLocalList = bus.getLocalList();
                if (null != scentLocalList) {
                    addScentBeans(scentLocalList);
                }
            } else if (result == 5) {
                ScentLocalList scentLocalList = bus.getLocalList();
                if (null != scentLocalList) {
                    removeScentsByGateway(scentLocalList.getGateway_uid());
                }
            }
        }
    }

    /**
     * 根据网关uid移除属于本网关的情景模式
     */
    private void removeScentsByGateway(String gateway_uid) {
        // Iterator.remove avoids the ConcurrentModificationException that removing through the
        // list during a for-each would raise.
        Iterator<ScentBean> iterator = scentBeans.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getGateway_uid().equals(gateway_uid)) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs after a tap: clears the animation and hides the indicator on every recorded row, then
     * shows the indicator only on the tapped row.
     */
    public void run() {
        Logger.log("ScentForMineFragment", "run()----new");
        Iterator<Map.Entry<TextView, ImageView>> iterator = loadingViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<TextView, ImageView> textviewMap = iterator.next();
            ImageView activeBg = textviewMap.getValue();
            activeBg.clearAnimation();
            textviewMap.getKey().setVisibility(View.INVISIBLE);
        }
        // Must follow the reset loop, which would otherwise hide this indicator again.
        currentHolder.getView(R.id.adapter_fragment_scent_is_execute_tv).setVisibility(View.VISIBLE);
        // Replaces the loading background with the scene's icon; the image set during binding is
        // left as is.
        setSceneIcon((ImageView) currentHolder.getView(R.id.sceneIconIv), currentScent.getScene_icon());
    }

    /**
     * 启动加载动画
     */
    private void startLoadingAnimation(ImageView iconIv) {
        iconIv.setBackgroundResource(R.drawable.gohome_mode_loading);
        if (null != loadingAnimation) {
            iconIv.startAnimation(loadingAnimation);
        } else {
            iconIv.setAnimation(loadingAnimation);
            iconIv.startAnimation(loadingAnimation);
        }
    }

    /**
     * Merges one gateway's reported scenes into scentBeans. Example: if, after pruning, scentBeans
     * holds A(gw1, id 1) and C(gw2, id 1) and the report for gw1 lists ids 1 and 3, then A is
     * replaced in place by the new id 1 bean and the new id 3 bean is appended, giving [new 1, C,
     * new 3].
     */
    private void addScentBeans(ScentLocalList scentLocalList) {
        Logger.log("ScentForMineFragment", "addScentBean----");
        String gateway_uid = scentLocalList.getGateway_uid();
        int protocol = scentLocalList.getProtocol();
        List<ScentLocalList.SceneListBean> scene_list = scentLocalList.getScene_list();
        if (null != scene_list) {
            Logger.log("ScentForMineFragment", "addScentBean----scene_list.size:" + scene_list.size() + "" + scentBeans.size());

            newScentBeans.clear();
            staleScentBeans.clear();
            //组装场景数据
            for (ScentLocalList.SceneListBean listBean : scene_list) {
                ScentBean scent = new ScentBean();
                scent.setGateway_uid(gateway_uid);
                scent.setProtocol(protocol);
                scent.setScene_icon(listBean.getScene_icon());
                scent.setScene_name(listBean.getScene_name());
                Logger.log("ScentForMineFragment", "addScentBean-----listBean.getScene_name():" + listBean.getScene_name());
                scent.setScene_id(listBean.getScene_id());
                newScentBeans.add(scent);
            }
            /*
             * staleScentBeans中存放当前网关的场景集合
             * */
            if (scentBeans.size() > 0) {
                for (ScentBean scent : scentBeans) {
                    if (scent.getGateway_uid().equals(gateway_uid)) {
                        staleScentBeans.add(scent);
                    }
                }
                staleScentBeans.removeAll(newScentBeans);
                scentBeans.removeAll(staleScentBeans);
            }
            // Reused below to hold the new beans that matched an existing entry.
            staleScentBeans.clear();
            //新的情景模式与当前情景模式有相同的情况，名称或图标不一样
            for (int i = 0; i < scentBeans.size(); i++) {
                Logger.log("ScentForMineFragment", "addScentBean---i:" + i);
                for (int j = 0; j < newScentBeans.size(); j++) {
                    Logger.log("ScentForMineFragment", "addScentBean---j:" + j);
                    if (scentBeans.get(i).getGateway_uid().equals(newScentBeans.get(j).getGateway_uid()) && scentBeans.get(i).getScene_id() == newScentBeans.get(j).getScene_id()) {
                        Logger.log("ScentForMineFragment", "addScentBean---找到了哈哈--Scene_name:" + newScentBeans.get(j).getScene_name());
                        staleScentBeans.add(newScentBeans.get(j));
                        scentBeans.set(i, newScentBeans.get(j));
                        adapter.notifyDataSetChanged();

                        break;
                    }
                }
            }
            // Drops the matched beans so only unmatched scenes are appended.
            newScentBeans.removeAll(staleScentBeans);

            scentBeans.addAll(newScentBeans);
            adapter.notifyDataSetChanged();
            // Delete then insert rewrites the whole cached list for this openid, including other
            // gateways' scenes.
            IndexDao.deleteScenes(getContext(), openId);
            IndexDao.insertScenes(getContext(), openId, scentBeans);

        }
    }

    /**
     * Fallback that stops the spinner three seconds after a refresh when no reply ended it; the
     * null check covers a message arriving after the views are cleared.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 21) {
                if (null != swipeRefreshLayout) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    };

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {

        // Posted to the view's queue, so the spinner is switched on after the current callback
        // returns.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        //这里是主线程
        refreshHandler.sendEmptyMessageDelayed(21, 3000);
        // 发送获取情景列表的指令
        sendGatewayScentCommands();
    }

    /**
     * 发送获取情景场景的命令
     */
    private void sendGatewayScentCommands() {
        // Uses openId, so it must already be read; initViews loads it before calling this.
        List<IndexCommonDeviceBean.DevicesListBean> devices = IndexDao.getDevices(getContext(), this.openId);
        for (IndexCommonDeviceBean.DevicesListBean bean : devices) {
            // Only devices with type code 39 are queried; the protocol argument 1, 2 or 5 is
            // chosen by product id, and other products are skipped.
            if (bean.getType_code() == 39) {
                if (bean.getProduct_id() == DDSmartConstants.SMART_SHUNZHOU || bean.getProduct_id() == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION) {
                    Logger.log("ScentForMineFragment", "getGateWay---" + "发送获取当前网关场景命令--zigbee--Gateway_name:" + bean.getGateway_name());
                    ShunZhouMessageUtil.getInstance().querySceneList(bean.getGateway_uid(), 1);
                } else if (bean.getProduct_id() == DDSmartConstants.SMART_HUABAIAN) {
                    Logger.log("ScentForMineFragment", "getGateWay---" + "发送获取当前网关场景命令--433--Gateway_name:" + bean.getGateway_name());
                    ShunZhouMessageUtil.getInstance().querySceneList(bean.getGateway_uid(), 2);
                } else if (bean.getProduct_id() == DDSmartConstants.SMART_GATEWAY_RUIYING) {
                    Logger.log("ScentForMineFragment", "getGateWay---" + "发送获取当前网关场景命令--433--Gateway_name:" + bean.getGateway_name());
                    ShunZhouMessageUtil.getInstance().querySceneList(bean.getGateway_uid(), 5);
                }
            }
        }

    }

    /**
     * Sets the icon as a background, matching where startLoadingAnimation put the loading
     * drawable.
     */
    private void setSceneIcon(ImageView iconIv, int i) {
        iconIv.setBackgroundResource(sceneIconResIds[i]);
    }
}
