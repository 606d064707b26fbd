/*
 * Supplies a ViewPager with zoomable pages, one per picture. Each page is a new PhotoView that
 * Glide fills from the picture's path. instantiateItem adds the view to the container and returns
 * that same view as the page key, so destroyItem can remove it directly and isViewFromObject can
 * compare by identity.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.MessageDetailBean;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
    private Context context;
    private List<MessageDetailBean.PictureBean> pictures;

    public PhotoPagerAdapter(Context context, List<MessageDetailBean.PictureBean> list) {
        this.pictures = list;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((PhotoView) obj);
    }

    @Override
    public int getCount() {
        // The pictures list must be non-null, and its size sets the number of pages.
        return this.pictures.size();
    }

    @Override
    public View instantiateItem(ViewGroup viewGroup, int i) {
        PhotoView photoView = new PhotoView(viewGroup.getContext());
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // centerCrop changes the bitmap Glide decodes, and the view's FIT_CENTER then scales that
        // cropped result.
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> b = com.bumptech.glide.Glide.with(this.context).load(this.pictures.get(i).getAbs_path()).centerCrop();
        b.diskCacheStrategy(DiskCacheStrategy.ALL);
        // The same drawable is shown while loading and when loading fails.
        b.placeholder(R.drawable.img_jpush_default);
        b.error(R.drawable.img_jpush_default);
        b.into(photoView);
        // Both -1 arguments are MATCH_PARENT, so each page fills the pager.
        viewGroup.addView(photoView, -1, -1);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
