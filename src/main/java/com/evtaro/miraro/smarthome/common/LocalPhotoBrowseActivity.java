/*
 * Full-screen pager for browsing local images. The caller passes a start index and a
 * comma-separated string of file paths; initView splits the string into photoList, and
 * PhotoPagerAdapter shows one zoomable PhotoView per path. The back key or a tap on a photo
 * returns the whole path list as a "paths" String array with RESULT_OK and closes the screen.
 * photoList is the state shared by the pager, the tap handler and the back handler, and the screen
 * size read in initView sets the size requested when each page's bitmap is decoded.
 */
package com.evtaro.miraro.smarthome.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 本地浏览图片界面
 */
public class LocalPhotoBrowseActivity extends BaseActivity {

    @BindView(R.id.activity_local_photo_browse_vp)
    ViewPager mViewPager;

    /**
     * Updated by the page-change listener. It stays 0 until the user changes page, because the
     * listener is added after the jump to index.
     */
    private int currentPosition;
    /**
     * Created at declaration, so getCount and the result builders see an empty list rather than
     * null when no photos were passed.
     */
    private List<String> photoList = new ArrayList<>();
    private int index;
    /**
     * The raw comma-joined path string from the "photos" extra. It is empty when the intent has no
     * extras.
     */
    private String photosArg;
    private String[] photoArray;
    private int screenWidth = 0;//屏幕的宽
    private int screenHeight = 0;//屏幕的高

    @Override
    protected int getLayoutId() {
        // The window flags are set here, as a side effect of returning the layout id.
        setFullScreen();
        return R.layout.activity_local_photo_browse;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result extra needs a String array, so photoList is copied into one. putExtra
            // returns the launching intent itself, and that intent is passed as the result.
            String[] paths = new String[photoList.size()];
            for (int i = 0; i < photoList.size(); i++) {
                paths[i] = photoList.get(i);
            }
            setResult(RESULT_OK, getIntent().putExtra("paths", paths));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initView() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;     // 屏幕宽度（像素）
        screenHeight = metric.heightPixels;   // 屏幕高度（像素）
        // When extras exist but lack "index", getInt returns 0, so the pager starts at the first
        // page.
        index = getIntent().getExtras() == null ? 0 : getIntent().getExtras().getInt("index");
        photosArg = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("photos");
        if (!photosArg.equals("")) {
            // Example: "/a.jpg,/b.jpg" gives two paths, a string with no comma gives one path, and
            // "/a.jpg," also gives one, because split drops trailing empty strings.
            photoArray = photosArg.split(",");
        }
        if (photoArray != null) {
            for (int i = 0; i < photoArray.length; i++) {
                photoList.add(photoArray[i]);
            }
        }
        PhotoPagerAdapter mAdapter = new PhotoPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        // ViewPager clamps an out-of-range index to the first or last page, so a stale index does
        // not throw here.
        mViewPager.setCurrentItem(index);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * FLAG_FULLSCREEN hides the status bar for this window only.
     */
    public void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 跳转到本地图片浏览界面
     *
     * @param context
     */
    public static void start(Context context, int index, String photos) {
        Intent intent = new Intent(context, LocalPhotoBrowseActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("photos", photos);
        context.startActivity(intent);
    }

    /**
     * Pages are built on demand from photoList. ViewPager calls instantiateItem for pages near the
     * current one and destroyItem when they move out of range, so only a few decoded bitmaps exist
     * at a time.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            PhotoView view = new PhotoView(container.getContext());
            // The requested decode size is the screen width by one fifth of the screen height. For
            // example, a 1080×1920 screen asks for 1080×384.
            view.setImageBitmap(ImageUtils.decodeBitmap(photoList.get(position), screenWidth, screenHeight / 5));
            view.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap returns the same result as the back key, so either way out hands the
                    // path list back.
                    String[] paths = new String[photoList.size()];
                    for (int i = 0; i < photoList.size(); i++) {
                        paths[i] = photoList.get(i);
                    }
                    setResult(RESULT_OK, getIntent().putExtra("paths", paths));
                    finish();
                }
            });
            // The page has to be added to the container here. destroyItem removes the same view
            // object, which is why isViewFromObject can compare by identity.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
