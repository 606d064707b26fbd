/*
 * Shows the linkage rules of every gateway in one pull-to-refresh list and lets the user open a
 * rule or switch it on and off. initViews reads the stored openid, queries each known gateway
 * through ShunZhouMessageUtil and builds the adapter over linkageList; onRefresh sends the queries
 * again. LinkageEvent messages, delivered by EventBus on the main thread, either merge one
 * gateway's reported linkages into linkageList or drop all of that gateway's entries, and each
 * change ends with an adapter notify. Body rows open ScentLinkAgeActivity with their bean, while
 * the footer row opens it with none.
 */
package com.evtaro.miraro.smarthome.main.myscent;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import lib.tools.util.ToastUtils;
import lib.tools.util.log.Logger;

import app.database.IndexDao;

import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.HeaderFooterAdapter;
import com.miraro.smarthome.adapter.CommonViewHolder;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.LinkageHomeBean;
import com.evtaro.miraro.smarthome.bean.LinkageLocalList;
import com.evtaro.miraro.smarthome.common.BaseFragment;
import com.evtaro.miraro.smarthome.customview.ListSpaceDecoration;
import com.evtaro.miraro.smarthome.device.scene.scentlinkage.ScentLinkAgeActivity;
import com.miraro.smarthome.event.LinkageEvent;
import com.miraro.smarthome.utils.ShunZhouMessageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示各网关的联动列表
 */
public class ScentLinkageFragment extends BaseFragment implements SwipeRefreshLayout
        .OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.linkageSwipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private HeaderFooterAdapter adapter;
    /**
     * Rows given to the adapter; addLinkageBeans and removeLinkagesByGateway edit this list in
     * place and then notify the adapter.
     */
    private List<LinkageHomeBean> linkageList = new ArrayList<>();
    /**
     * Scratch lists used only inside addLinkageBeans; both are cleared at the start of each merge,
     * so their contents mean nothing between calls.
     */
    private List<LinkageHomeBean> newLinkageList = new ArrayList<>();
    private List<LinkageHomeBean> removedLinkageList = new ArrayList<>();
    /**
     * Set in initViews from the author shared preferences, falling back to an empty value when no
     * openid is stored, and used to load the stored devices.
     */
    private String openId;

    /**
     * Fallback for the refresh spinner: onRefresh sends message 11 with a 3000 ms delay, so the
     * spinner stops after three seconds even when no 405 event stops it sooner. Other message
     * codes are ignored.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11) {
                // The binding's unbind sets this field to null, so a message delivered afterwards
                // must check before using it.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_linkage;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
       Logger.log("ScentLinkageFragment", "initData--");
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R
                .color.colorPrimaryDark);      //设置进度条的颜色
        swipeRefreshLayout.setOnRefreshListener(this);      //设置刷新监听

        SharedPreferences sharedPreferences = SmartSharedPreferences
                .getSharedPreferencesAuthor(getContext());
        // openId has to be set before sendGatewayLinkageRequests runs, because that method uses it
        // to load the devices it queries.
        openId = sharedPreferences.getString("openid", "");
        sendGatewayLinkageRequests();
        adapter = new HeaderFooterAdapter<LinkageHomeBean, String, String>(getContext(),
                R.layout.layout_recycler_item_scent_linkage, linkageList, 0, null, R
                .layout.footer_linkage_add_recycle, "") {
            @Override
            public void bindBodyItem(CommonViewHolder holder, final LinkageHomeBean bean, final
            int position) {
                holder.setText(R.id.linkage_name_tv, bean.getLinkage_name());
                TextView actionTextView = (TextView) holder.getView(R.id.text_action);
                // enable is read when the row is bound, and the bean itself is updated on tap, so
                // a rebind after notifyItemChanged shows the flipped value.
                final int enable = bean.getEnable();
                // Only 1 draws the pressed style with white text; 0 or any other value draws the
                // unpressed style.
                if (enable == 1) {
                    actionTextView.setText("");
                    actionTextView.setBackgroundResource(R.drawable.linkage_rectangle_press);
                    actionTextView.setTextColor(ScentLinkageFragment.this.getContext().getResources().getColor(R.color
                            .white));
                } else {
                    actionTextView.setText("");
                    actionTextView.setBackgroundResource(R.drawable.linkage_rectangle_unpress);
                    actionTextView.setTextColor(ScentLinkageFragment.this.getContext().getResources().getColor(R.color
                            .color17ddb2));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ScentLinkAgeActivity.launch(ScentLinkageFragment.this.getContext(), bean);
                    }
                });
                holder.getView(R.id.text_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.log("ScentLinkageFragment", "sendExecuteCommand---position:" +
                                position + ";enable:" + enable);
                        // A value of 1 becomes 0 and any other value becomes 1. The bean and row
                        // change before the command goes to the gateway, so the row shows the new
                        // state without waiting for a reply.
                        int onOff;
                        if (enable == 1) {
                            onOff = 0;
                        } else {
                            onOff = 1;
                        }
                        bean.setEnable(onOff);
                        adapter.notifyItemChanged(position, bean);
                        // The gateway is addressed by the bean's own gateway uid and protocol,
                        // which addLinkageBeans copied from the report that produced it.
                        ShunZhouMessageUtil.getInstance().setLinkageEnable(bean.getGateway_uid(),
                                bean.getLinkage_id(), onOff, bean.getProtocol());
                    }
                });
            }

            @Override
            public void bindFooter(CommonViewHolder holder, String footerData, int position) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.log("ScentLinkageFragment", "");
                        // Unlike body rows, the footer launches the activity with a null bean.
                        ScentLinkAgeActivity.launch(ScentLinkageFragment.this.getContext(), null);
                    }
                });
            }
        };
        // A 10 dp gap, converted to pixels, between list items.
        int spaceSize = getResources().getDimensionPixelSize(R.dimen
                .dp_10);
        recyclerView.addItemDecoration(new ListSpaceDecoration(spaceSize));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 发送获取网关的联动
     */
    private void sendGatewayLinkageRequests() {
        // Only devices with type code 39 are queried. The second argument of queryLinkageList
        // depends on product id: 1 for the two ids logged as zigbee, 2 and 5 for the two logged as
        // 433. Any other product id sends nothing.
        List<IndexCommonDeviceBean.DevicesListBean> gateWays = IndexDao.getDevices(getContext(),
                openId);
        for (IndexCommonDeviceBean.DevicesListBean gateWay : gateWays) {
            if (gateWay.getType_code() == 39) {
                if (gateWay.getProduct_id() == DDSmartConstants.SMART_SHUNZHOU || gateWay
                        .getProduct_id() == DDSmartConstants.SMART_GATEWAY_FIRST_GENERATION) {
                    //发送获取当前网关联动命令
                    Logger.log("ScentLinkageFragment", "getGateWay---发送获取当前网关联动命令--zigbee--Gateway_name:" + gateWay.getGateway_name());
                    ShunZhouMessageUtil.getInstance().queryLinkageList(gateWay.getGateway_uid(),
                            1);
                } else if (gateWay.getProduct_id() == DDSmartConstants.SMART_HUABAIAN) {
                    //发送获取当前网关联动命令
                    Logger.log("ScentLinkageFragment", "getGateWay---发送获取当前网关联动命令--433--Gateway_name:" + gateWay.getGateway_name());
                    ShunZhouMessageUtil.getInstance().queryLinkageList(gateWay.getGateway_uid(),
                            2);
                } else if (gateWay.getProduct_id() == DDSmartConstants.SMART_GATEWAY_RUIYING) {
                    //发送获取当前网关联动命令
                    Logger.log("ScentLinkageFragment", "getGateWay---发送获取当前网关联动命令--433--Gateway_name:" + gateWay.getGateway_name());
                    ShunZhouMessageUtil.getInstance().queryLinkageList(gateWay.getGateway_uid(),
                            5);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // setRefreshing is posted to the layout's queue so it runs after any pending layout pass;
        // message 11 then ends the spinner after 3000 ms if no 405 event has, and every gateway is
        // queried again.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        refreshHandler.sendEmptyMessageDelayed(11, 3000);
        sendGatewayLinkageRequests();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkageEvent eventBusModel) {
        // Here groupId holds the kind of message and position holds its result code.
        int method = eventBusModel.getGroupId();
        Logger.log("ScentLinkageFragment", "LinkageMessageBus---onEvent--method:" + method);
        if (method == 405) {
            // Any 405 message stops the spinner, whatever its result.
            swipeRefreshLayout.setRefreshing(false);
            int result = eventBusModel.getPosition();
            Logger.log("ScentLinkageFragment", "event-405-result:" + result);

            // Result 0 merges the gateway's list and result 5 removes that gateway's rows; other
            // results only stop the spinner.
            if (result == 0) {
                LinkageLocalList linkageLocalList = eventBusModel.getLocalList();
                if (linkageLocalList != null) {
                    addLinkageBeans(linkageLocalList);
                }
            } else if (result == 5) {
                LinkageLocalList linkageLocalList = eventBusModel.getLocalList();
                if (linkageLocalList != null) {
                    removeLinkagesByGateway(linkageLocalList.getGateway_uid());
                }
            }
        } else if (method == 406) {
            int result = eventBusModel.getPosition();
            Logger.log("ScentLinkageFragment", "event-406-result:" + result);
            // For 406 only result 0 shows a toast; other results do nothing.
            if (result == 0) {
                ToastUtils.show(getContext(), "");
            }
        }
    }


    /**
     * 将网关上报的联动合并到列表中
     */
    private void addLinkageBeans(LinkageLocalList deviceBean) {
        final String gateway_uid = deviceBean.getGateway_uid();
        final int protocol = deviceBean.getProtocol();
        List<LinkageLocalList.LinkageListBean> linkageListBeans = deviceBean.getLinkage_list();
        Logger.log("ScentLinkageFragment", "addLinkageBean----linkage_list.size:" + (linkageListBeans
                != null ? linkageListBeans.size() : 0) + "" + linkageList.size());
        if (linkageListBeans != null) {
            Logger.log("ScentLinkageFragment", "onEvent-405--linkage_list.size:" + linkageListBeans
                    .size());
            // A fresh bean is built for each reported linkage, stamped with the report's gateway
            // uid and protocol.
            newLinkageList.clear();
            removedLinkageList.clear();
            for (LinkageLocalList.LinkageListBean linkageListBean : linkageListBeans) {
                LinkageHomeBean linkageHomeBean = new LinkageHomeBean();
                linkageHomeBean.setProtocol(protocol);
                linkageHomeBean.setGateway_uid(gateway_uid);
                linkageHomeBean.setEnable(linkageListBean.getEnable());
                linkageHomeBean.setLinkage_name(linkageListBean.getLinkage_name());
                linkageHomeBean.setLinkage_id(linkageListBean.getLinkage_id());
                newLinkageList.add(linkageHomeBean);
            }
            // Old entries of this gateway with no equal among the fresh beans, by
            // LinkageHomeBean.equals, are dropped from linkageList. Calling equals on
            // getGateway_uid needs every entry to carry a non-null uid.
            if (linkageList.size() > 0) {
                for (LinkageHomeBean scentBean : linkageList) {
                    if (scentBean.getGateway_uid().equals(gateway_uid)) {
                        removedLinkageList.add(scentBean);
                    }
                }

                removedLinkageList.removeAll(newLinkageList);
                linkageList.removeAll(removedLinkageList);
            }
            removedLinkageList.clear();
            // Remaining entries that match a fresh bean on both gateway uid and linkage id are
            // overwritten in place, keeping their position. Each fresh bean used this way is
            // recorded so it is not appended again.
            for (int i = 0; i < linkageList.size(); i++) {
                Logger.log("ScentLinkageFragment", "addScentBean---i:" + i);
                for (int j = 0; j < newLinkageList.size(); j++) {
                    Logger.log("ScentLinkageFragment", "addScentBean---j:" + j);
                    if (linkageList.get(i).getGateway_uid().equals(newLinkageList.get(j).getGateway_uid()) && linkageList.get(i).getLinkage_id() == newLinkageList.get(j).getLinkage_id()) {
                        Logger.log("ScentLinkageFragment", "addScentBean---找到了哈哈--Scene_name:" + newLinkageList.get(j).getLinkage_name());
                        removedLinkageList.add(newLinkageList.get(j));
                        linkageList.set(i, newLinkageList.get(j));
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            // Unused fresh beans are appended. Example: list [gw2/id3, gw1/id1] and a gw1 report
            // with ids 1 and 4; if gw1/id1 survives the equality step it is replaced at index 1,
            // and gw1/id4 is appended, giving [gw2/id3, gw1/id1, gw1/id4]. A null linkage_list
            // leaves the list untouched.
            newLinkageList.removeAll(removedLinkageList);
            linkageList.addAll(newLinkageList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除指定网关的联动
     */
    private void removeLinkagesByGateway(String uid) {
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // list; every entry with the given uid goes, then a single full notify.
        Iterator<LinkageHomeBean> iterator = linkageList.iterator();
        while (iterator.hasNext()) {
            LinkageHomeBean scentBean = iterator.next();
            if (scentBean.getGateway_uid().equals(uid)) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }
}
