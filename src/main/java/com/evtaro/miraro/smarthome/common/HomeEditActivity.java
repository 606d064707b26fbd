/*
 * Edit screen for an existing home. It receives the home through the "homeBean" extra, shows the
 * home's name, opens an edit dialog when the row is tapped and writes a non-empty new name into
 * the label. The save button closes the screen. initView needs the extra: when it is missing, the
 * activity finishes before the label is set.
 */
package com.evtaro.miraro.smarthome.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.HomeBean;
import com.evtaro.miraro.smarthome.customview.EditDialog;

/**
 * 编辑家庭
 */

public class HomeEditActivity extends BaseActivity {

    /**
     * The bean is stored under "homeBean", the same key initToolbar reads back. If only one side
     * changes, the screen closes as soon as it opens.
     */
    public static void start(Context context,HomeBean homeBean){
        Intent intent = new Intent(context,HomeEditActivity.class);
        intent.putExtra("homeBean",homeBean);
        context.startActivity(intent);
    }

    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.activity_home_edit_name)
    TextView activityHomeEditName;

    /**
     * Set from the intent extra in initToolbar. The click handler reads its name, so it must be
     * non-null once the screen is shown.
     */
    private HomeBean home;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_edit;
    }

    @Override
    protected void initView() {
        initToolbar();
    }

    /**
     * 编辑名字
     *
     * @param name
     */
    private void showEditDialog(String name) {
        final EditDialog dialog = new EditDialog(this);
        dialog.setContentCallback(new EditDialog.ContentCallback() {
            @Override
            public void onContent(String content) {
                Log.e("HomeEditActivity", "设备新名字------" + content);
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.setting_device_name_empty));
                } else {
                    activityHomeEditName.setText(content);
                    dialog.dismiss();
                }
            }
        });
        dialog.setTitleText(getString(R.string.home_name));
        // A null or empty name leaves the field without content, and only the hint below is set.
        if (!TextUtils.isEmpty(name)) {
            dialog.setContent(name);
        }
        dialog.setContentHint(getString(R.string.home_name_hint));
        dialog.show();
        dialog.showKeyboard();
    }

    private void initToolbar() {
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        setToolbarTitle("编辑家庭");
        // finish does not stop this method, so the return keeps setText from dereferencing a null
        // home.
        home = (HomeBean) getIntent().getSerializableExtra("homeBean");
        if(home == null){
            finish();
            return;
        }
        activityHomeEditName.setText(home.getHomeName());
    }

    /**
     * The dialog is seeded from the bean passed in, so it opens with the bean's name whatever the
     * label currently shows.
     */
    @OnClick(R.id.activity_home_edit_rl)
    public void onViewEditClicked(View view) {
        //编辑名称
        showEditDialog(home.getHomeName());
    }

    @OnClick(R.id.activity_home_edit_save)
    public void onViewEditSaveClicked(View view) {
        finish();
    }
}
