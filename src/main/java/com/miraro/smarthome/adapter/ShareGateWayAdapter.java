/*
 * Binds shared-gateway member rows. Each row shows the account name or a fixed default label, a
 * role marker only for master value 1, a masked phone number, and an avatar that Glide loads. A
 * tap on a row reports the bean to an optional listener.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.miraro.smarthome.adapter.base.recycler.BaseRecyclerAdapter;
import com.miraro.smarthome.adapter.base.recycler.BaseViewHolder;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.ShareGateWayBean;

import java.util.List;

public class ShareGateWayAdapter extends BaseRecyclerAdapter<ShareGateWayBean> {
    private OnShareGateWayClickListener listener;

    public interface OnShareGateWayClickListener {
        void onItemClick(ShareGateWayBean shareGateWayBean);
    }

    public ShareGateWayAdapter(Context context, int i, List<ShareGateWayBean> list) {
        super(context, i, list);
    }

    public void setOnItemClickListener(OnShareGateWayClickListener onShareGateWayClickListener) {
        this.listener = onShareGateWayClickListener;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, final ShareGateWayBean shareGateWayBean) {
        if (shareGateWayBean == null) {
            return;
        }
        int master = shareGateWayBean.getMaster();
        String acct_nm = shareGateWayBean.getAcct_nm();
        // A null or empty account name shows the fixed default label instead.
        if (acct_nm == null || acct_nm.equals("")) {
            baseViewHolder.setText(R.id.adapter_index_name, "用户");
        } else {
            baseViewHolder.setText(R.id.adapter_index_name, shareGateWayBean.getAcct_nm());
        }
        // Any master value other than 1, including 0, hides the role marker.
        if (master == 1) {
            baseViewHolder.setVisible(R.id.adapter_index_role, true);
        } else {
            baseViewHolder.setVisible(R.id.adapter_index_role, false);
        }
        String phone_number = shareGateWayBean.getPhone_number();
        // Null or empty numbers pass through unchanged. Otherwise every run of 11 digits keeps its
        // first 3 and last 4 digits: "12345678901" becomes "123****8901". Strings with fewer than
        // 11 consecutive digits are not matched and stay unchanged.
        baseViewHolder.setText(R.id.adapter_index_phone, phone_number == null || phone_number.equals("") ? phone_number : phone_number.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = com.bumptech.glide.Glide.with(this.context).load(shareGateWayBean.getAcct_head());
        requestBuilder.placeholder(R.drawable.my_icon_tx);
        requestBuilder.error(R.drawable.my_icon_tx);
        // With no disk cache, the avatar is fetched from its source each time it is not in memory,
        // so a changed avatar at the same address shows up.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.into((ImageView) baseViewHolder.findView(R.id.adapter_scene_icon));
        // The listener field is read at tap time, so a listener can be set after the rows are
        // bound.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ShareGateWayAdapter.this.listener != null) {
                    ShareGateWayAdapter.this.listener.onItemClick(shareGateWayBean);
                }
            }
        });
    }
}
