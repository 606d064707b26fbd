/*
 * Shows a popup grid of scene icons, six per row, sized to 90% of the screen width. The
 * constructor builds the RecyclerView and ScentIconPopAdapter over the shared iconResIds array,
 * sets the content, and then configures the window. Configuring the window also dims the host
 * Activity to 0.8 alpha right away, and the dismiss listener restores 1.0. showAt stores the
 * selection listener and anchors the popup, and a tap on an icon reports its id and position and
 * then dismisses. The Context must be an Activity because it is cast for the alpha change.
 */
package com.evtaro.miraro.smarthome.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import lib.tools.util.log.Logger;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.FirstSixSpacingDecoration;
import com.miraro.smarthome.adapter.ScentIconPopAdapter;

public class SceneIconPopWindow extends PopupWindow {
    /**
     * The array order sets the position reported with each selection, and the adapter is given
     * this same array.
     */
    public static  int[] iconResIds = {R.drawable.home_icon_back, R.drawable.home_icon_from,
            R.drawable.home_icon_up,  R.drawable.home_icon_sleep,
            R.drawable.scent_small_icon_ban, R.drawable.scent_small_icon_can,
            R.drawable.scent_small_icon_cha, R.drawable.scent_small_icon_copy,
            R.drawable.scent_small_icon_deng, R.drawable.scent_small_icon_erji,
            R.drawable.scent_small_icon_feng, R.drawable.scent_small_icon_hai,
            R.drawable.scent_small_icon_hang, R.drawable.scent_small_icon_jiu,
            R.drawable.scent_small_icon_san, R.drawable.scent_small_icon_shan,
            R.drawable.scent_small_icon_shou, R.drawable.scent_small_icon_xizao,
            R.drawable.scent_small_icon_yang, R.drawable.scent_small_icon_ye,
            R.drawable.scent_small_icon_yin, R.drawable.scent_small_icon_yinyue,
            R.drawable.scent_small_icon_yue, R.drawable.scent_small_icon_yun};

    private Context context;
    private RecyclerView iconRecycler;
    private ScentIconPopAdapter iconAdapter;
    private OnIconSelectListener iconSelectListener;

    public SceneIconPopWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initWindow() {
        // For a screen 1080 px wide this gives 972 px, and the cast drops any fraction.
        int width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * 0.9);
        setWidth(width);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A transparent background drawable (color 0) gives the popup a background so that outside
        // touches and the back key can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        // The Activity is dimmed when the popup is built, not when it is shown, and the dismiss
        // listener below restores full opacity.
        setActivityAlpha((Activity) context, 0.8f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setActivityAlpha((Activity) context, 1.0f);
            }
        });
    }

    private void initView() {
        Logger.log("SceneIconPopWindow", "initialize---");
        View v = LayoutInflater.from(context).inflate(R.layout.scene_icon_dialog, null);
        iconRecycler = (RecyclerView) v.findViewById(R.id.popWindow_scent_rv);
        iconRecycler.setLayoutManager(new GridLayoutManager(context, 6));
        // The dp_10 dimension is converted to whole pixels and passed to FirstSixSpacingDecoration
        // as its spacing.
        int d = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        iconRecycler.addItemDecoration(new FirstSixSpacingDecoration(d));
        iconAdapter = new ScentIconPopAdapter(context, iconResIds);
        iconAdapter.setListener(new ScentIconPopAdapter.OnIconClickListener() {
            @Override
            public void onIconClick(int iconId, int position) {
                Logger.log("SceneIconPopWindow", "onItemClick---iconId:" + iconId + ";position:" + position);
                // Without a listener the tap is only logged and the popup stays open.
                if (iconSelectListener != null) {
                    iconSelectListener.onIconSelected(iconId,position);
                    dismiss();
                }
            }
        });
        iconRecycler.setAdapter(iconAdapter);
        setContentView(v);
        initWindow();
    }

    /**
     * @param bgAlpha 窗口透明度，1为不透明
     *
     * 设置透明度
     */
    public void setActivityAlpha(Activity mContext, float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // lp.alpha sets the opacity of the whole Activity window, where 1 is opaque, and it only
        // takes effect once setAttributes applies the changed params.
        lp.alpha = bgAlpha;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    public void showAt(View anchorView, OnIconSelectListener iconSelectListener) {
        this.iconSelectListener = iconSelectListener;
        // Each call replaces the stored listener. The popup drops below the anchor, shifted 17 px
        // to the right with no vertical offset.
        showAsDropDown(anchorView,17,0,0);
    }

    public interface OnIconSelectListener {
        void onIconSelected(int iconId, int position);
    }
}
