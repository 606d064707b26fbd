/*
 * Screen for entering a new home's name. Tapping the row opens an edit dialog prefilled with a
 * fixed name, and a non-empty entry is written into the name label. initView only styles the
 * toolbar, and the save button closes the screen.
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
import com.evtaro.miraro.smarthome.customview.EditDialog;

/**
 * 新建家庭
 */

public class HomeAddActivity extends BaseActivity {

    public static void start(Context context){
        Intent intent = new Intent(context,HomeAddActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.home_back)
    TextView homeBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.activity_home_add_name)
    TextView activityHomeAddName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_add;
    }

    @Override
    protected void initView() {
        initToolbar();
    }

    /**
     * Empty input shows a toast and leaves the dialog open, so the user must type something or
     * cancel. Only a non-empty value updates the label and dismisses the dialog.
     */
    private void showNameDialog(String name) {
        final EditDialog dialog = new EditDialog(this);
        dialog.setContentCallback(new EditDialog.ContentCallback() {
            @Override
            public void onContent(String content) {
                Log.e("HomeAddActivity", "设备新名字------" + content);
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.setting_device_name_empty));
                } else {
                    activityHomeAddName.setText(content);
                    dialog.dismiss();
                }
            }
        });
        dialog.setTitleText(getString(R.string.home_name));
        // A null or empty name leaves the field without content, so only the hint set below is
        // applied.
        if (!TextUtils.isEmpty(name)) {
            dialog.setContent(name);
        }
        dialog.setContentHint(getString(R.string.home_name_hint));
        dialog.show();
        dialog.showKeyboard();
    }

    private void initToolbar() {
        // The status bar and the toolbar use the same color resource. The title is a literal
        // string rather than a string resource.
        setStatusBarColor(R.color.color17ddb2);
        getToolbar().setBackgroundResource(R.color.color17ddb2);
        setToolbarTitle("新建家庭");

    }

    @OnClick(R.id.activity_home_add_rl)
    public void onViewHomeAdd(View view) {
        // The dialog is always seeded with this fixed name, not with the label's current text, so
        // reopening it after an edit starts from the fixed value again.
        showNameDialog("宝安别墅");
    }

    @OnClick(R.id.activity_home_add_save)
    public void onViewHomeSave(View view) {
        finish();
    }
}
