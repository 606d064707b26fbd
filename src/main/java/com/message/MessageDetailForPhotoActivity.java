/*
 * Pages through the pictures of one message detail passed in the intent, with a counter showing
 * the current position and a back control that closes the screen.
 */
package com.message;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.PhotoPagerAdapter;
import com.evtaro.miraro.smarthome.bean.MessageDetailBean;
import com.evtaro.miraro.smarthome.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片详情
 */
public class MessageDetailForPhotoActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_num)
    TextView tv_indicator;

    private List<MessageDetailBean.PictureBean> pictures = new ArrayList<>();
    private PhotoPagerAdapter adapter;
    private MessageDetailBean detailBean;

    /**
     * Bound to the back view by the generated binding class; it just finishes the activity.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected void initView() {
        // Expects a serializable MessageDetailBean under this key; its picture list is copied into
        // pictures before the adapter is built from it.
        detailBean = (MessageDetailBean) getIntent().getSerializableExtra("MessageDetailBean");
        pictures.addAll(detailBean.getPicture());
        adapter = new PhotoPagerAdapter(this, pictures);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Shows a one-based position over the total: position 2 of 5 pictures shows 3/5.
                // It updates while a page is scrolling.
                tv_indicator.setText((position + 1) + "/" + pictures.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail_photo;
    }
}
