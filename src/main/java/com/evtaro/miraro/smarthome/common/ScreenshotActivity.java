/*
 * Shows the photos in the DCIM Camera folder as groups in a ListView and lets the user delete the
 * checked ones. initView builds the folder path and scans it with PhotoFileUtil into three shared
 * collections: group names, photo paths per group, and a per-group map from photo index to checked
 * state. The same collections are handed to PhotoGroupAdapter, so adapter and activity see one
 * state. The toolbar remove action asks for confirmation only while selectMode is true, and then
 * deleteSelectedPhotos removes the checked files, rescans the folder into the same collections and
 * rebuilds the adapter.
 */
package com.evtaro.miraro.smarthome.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.PhotoGroupAdapter;
import com.miraro.smarthome.utils.PhotoFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 我的相册
 */

public class ScreenshotActivity extends BaseActivity {

    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.activity_screenshot_tv)
    TextView screenshoTv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.activity_screenshot_lv)
    ListView lv_photos;
    //按组名存放组名集合
    private List<String> groupNames = new ArrayList<>();
    //根据组名存放图片路径集合
    private HashMap<String, List<String>> photoPaths = new HashMap<>();
    //根据组名存放图片选择状态集合【删除相片】
    private HashMap<String, Map<Integer, Boolean>> checkedStates = new HashMap<>();

    /**
     * Static, so it is shared by every instance; the shown code resets it to false on open and
     * after a delete, and the remove action only deletes while it is true.
     */
    public static boolean selectMode = false;// 组选择模式设置
    private PhotoGroupAdapter photoAdapter;

    private File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

    /**
     * Set only in initView and reused by deleteSelectedPhotos for the rescan; it stays null if
     * dcimDir is null.
     */
    private String cameraPath;//拍照图片文件

    public static void launch(Context context) {
        Intent intent = new Intent(context, ScreenshotActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screenshot;
    }

    /**
     * Walks every group and every index in its checked map, deleting the file at that index.
     * Example: checkedStates {"A": {0: true, 2: false}} deletes only photoPaths.get("A").get(0).
     */
    private void deleteSelectedPhotos() {
        for (String gName : checkedStates.keySet()) {
            Map<Integer, Boolean> integerBooleanMap = checkedStates.get(gName);
            Iterator<Integer> iterator = integerBooleanMap.keySet().iterator();
            while (iterator.hasNext()) {
                int photoIndex = iterator.next();
                // Each photo index is a position in that group's list in photoPaths, so the two
                // maps must come from the same scan.
                if (checkedStates.get(gName).get(photoIndex)) {
                    //循环组，循环组里面具体图片（集合），判断图片是不是选中的，如果选中的话删除图片，没选中继续循环
                    String photoPath = photoPaths.get(gName).get(photoIndex);
                    File file = new File(photoPath);
                    // A failed delete only shows a toast; the loop goes on with the next index.
                    if (!PhotoFileUtil.deleteImageFile(this, file)) {
                        Toast.makeText(this, getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("deleteFile", photoPath);
                    }
                }
            }
        }
        // After deleting, the stored indices no longer match the files on disk, so the folder is
        // scanned again into the same collections before the list is rebuilt.
        PhotoFileUtil.scanImageFolder(cameraPath, groupNames, photoPaths, checkedStates);// 重新计算
        // A new adapter is created only when the rescan found at least one group.
        if (photoPaths != null && photoPaths.size() != 0) {
            photoAdapter = new PhotoGroupAdapter(this, groupNames, photoPaths, checkedStates);
            lv_photos.setAdapter(photoAdapter);
        }
        photoAdapter.notifyDataSetChanged();//通知adapter刷新
        Toast.makeText(this, getString(R.string.operation_completed), Toast.LENGTH_SHORT).show();
        // Leaves selection mode so the next remove tap asks the user to choose photos again.
        selectMode = false;// 设定Toolbar不是选中模式
    }

    // 初始化Toolbar
    private void initToolbar() {
        homeBack.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color17ddb2));
        toolbarTitle.setText(R.string.my_album);
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));

        homeBack.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color17ddb2));

        // The remove action: while selectMode is true it opens a confirm dialog whose OK button
        // runs deleteSelectedPhotos; otherwise it only shows a hint toast.
        setSubtitleWithClick(true,getString(R.string.global_remove), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ScreenshotActivity.this);
                    builder.setTitle(getString(R.string.global_toast));
                    builder.setMessage(getString(R.string.click_delete_the_choose_image));
                    builder.setPositiveButton(getString(R.string.global_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();// 关闭对话框
                            deleteSelectedPhotos();// 删除选中的照片并刷新
                            dialog.cancel();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();// 关闭对话框
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                } else {
                    Toast.makeText(ScreenshotActivity.this, getString(R.string.choose_photos_to_delete), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Wired to the home_back view by ScreenshotActivity_ViewBinding.
     */
    @OnClick(R.id.home_back)
    public void onViewClicked() {
        finish();
    }

    // 初始化View
    @Override
    protected void initView() {
        initToolbar();
        // Cleared here because the static flag may still be true from an earlier instance.
        selectMode = false;// 新打开的相册没有选中的照片
        if (dcimDir != null) {
            // Example: a DCIM path of /storage/emulated/0/DCIM gives
            // /storage/emulated/0/DCIM/Camera; the folder is created if it does not exist.
            cameraPath = dcimDir.getPath() + "/Camera";
            File cameraFile = new File(cameraPath);
            if (!cameraFile.exists()) {
                cameraFile.mkdir();//数据不存在时自动创建此文件
            }
            cameraPath += "";
            File ScreenShot = new File(cameraPath);
            if (!ScreenShot.exists()) {
                ScreenShot.mkdir();//数据不存在时自动创建此文件
            }
            PhotoFileUtil.scanImageFolder(cameraPath, groupNames, photoPaths,
                    checkedStates);// 遍历SD卡中的图像文件夹，并将结果保存在上述变量中
        }
        // With no groups, only the empty-state text is shown and no adapter is set on the list.
        if (photoPaths == null || photoPaths.size() == 0) {
            screenshoTv.setVisibility(View.VISIBLE);
        } else {
            screenshoTv.setVisibility(View.GONE);
            photoAdapter = new PhotoGroupAdapter(this, groupNames, photoPaths, checkedStates);
            lv_photos.setAdapter(photoAdapter);
        }
    }

}
