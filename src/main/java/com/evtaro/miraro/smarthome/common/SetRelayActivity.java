/*
 * Sets up the relay screen for one device. initView runs initToolbar, which colours the toolbar,
 * sets its title and reads the device from the "RelayBean" extra. It then builds a
 * header-and-footer adapter over relayList, whose body rows bind nothing and whose footer,
 * carrying selectDeviceTitle, only logs when clicked.
 */
package com.evtaro.miraro.smarthome.common;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.CommonViewHolder;
import com.miraro.smarthome.adapter.HeaderFooterAdapter;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import lib.tools.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SetRelayActivity extends BaseActivity {
    /**
     * Created on the first initToolbar call; later calls only notify it that its data changed.
     */
    private HeaderFooterAdapter<IndexCommonDeviceBean.DevicesListBean, String, String> adapter;
    private List<IndexCommonDeviceBean.DevicesListBean> relayList = new ArrayList<>();
    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Handed to the adapter as the footer's data item.
     */
    private String selectDeviceTitle = "选择设备";
    private IndexCommonDeviceBean.DevicesListBean relayBean;

    private void initToolbar() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        setToolbarTitle("中继功能");
        // The device arrives under the "RelayBean" key; when it is absent the activity is asked to
        // finish.
        relayBean = (IndexCommonDeviceBean.DevicesListBean) getIntent().getSerializableExtra("RelayBean");
        if (relayBean == null) finish();
        if (adapter == null) {
            adapter = new HeaderFooterAdapter<IndexCommonDeviceBean.DevicesListBean, String, String>(this, R.layout.adapter_relay_index, relayList, 0, null,
                    R.layout.footer_recycle, selectDeviceTitle) {
                @Override
                public void bindBodyItem(CommonViewHolder holder, IndexCommonDeviceBean.DevicesListBean relayBean, final int position) {

                }
                
                @Override
                public void bindFooter(CommonViewHolder holder, String s, int position) {
                    // The whole footer row is the click target, and a click only writes a debug
                    // log.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.debug("SetRelayActivity", "点击添加--new");
                        }
                    });
                }
            };
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_relay;
    }

    @Override
    protected void initView() {
        initToolbar();
    }


}
