/*
 * Base for pages built from a layout id. onCreate inflates and sets the layout, applies the status
 * bar and binds views with ButterKnife. It then registers with EventBus if asked, sets up the
 * toolbar, runs initData and adds the page to ActivityStack, and onDestroy undoes the binding,
 * registration and stack entry. Subclasses adjust this through small overridable hooks for
 * EventBus use, toolbar presence and the visibility of the back and close buttons.
 */
package com.evtaro.miraro.smarthome.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.utils.ActivityStack;
import com.miraro.smarthome.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseStatusActivity extends AppCompatActivity {

    /**
     * Set from ButterKnife.bind in onCreate and released in onDestroy.
     */
    protected Unbinder unbinder;

    private TextView titleView;

    private Toolbar toolbar;

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.toolbar_title);
        ImageView rightButton = findViewById(R.id.right_button);
        TextView subView = findViewById(R.id.toolbar_subtitle);
        if (toolbar != null) {
            // A layout may lack the toolbar or the title view; each is set up only when found.
            setSupportActionBar(toolbar);
        }
        if (titleView != null) {
            titleView.setText(getTitle());
            // The custom title view shows the activity title, so the action bar's own title is
            // turned off to avoid showing it twice.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    protected void showBackButton(boolean show) {
        // The layout must contain home_back whenever this runs, since the view is used without a
        // null check; a click acts like the back key.
        TextView homeTextBackButton = findViewById(R.id.home_back);
        homeTextBackButton.setVisibility(show ? View.VISIBLE : View.GONE);
        homeTextBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    protected void showCloseButton(boolean show) {
        TextView textCloseButton = findViewById(R.id.text_close);
        textCloseButton.setVisibility(show ? View.VISIBLE : View.GONE);
        textCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    protected boolean useEventBus() {
        return false;
    }

    /**
     * 设置layout前配置
     */
    protected void setStatusBar() {
        StatusBarUtils.applyStatusBar(this);
    }

    /**
     * 设置layout
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initData();

    protected boolean hasToolbar() {
        return true;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, getLayoutId(), null);
        setContentView(view);
        setStatusBar();
        // Binding comes after setContentView, so the views it looks up already exist.
        unbinder = ButterKnife.bind(this); //绑定Activity
        // Checking isRegistered first matters because EventBus throws when the same subscriber
        // registers twice.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (hasToolbar()) {
            initToolbar();
        }
        initData();
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Button visibility is applied on every start, but only when initToolbar found a toolbar.
        if (getToolbar() != null) {
            showBackButton(isBackButtonVisible());
            showCloseButton(isCloseButtonVisible());
        }
    }

    protected boolean isBackButtonVisible() {
        return true;
    }

    protected boolean isCloseButtonVisible() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Mirrors the conditional registration in onCreate.
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

}
