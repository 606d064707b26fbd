/*
 * Connects ColorLempActivity's view fields to the inflated layout and later clears them. The
 * constructor looks up each of the 17 ids in the given source view and assigns it to the matching
 * field. ButterKnife's findRequiredViewAsType throws if a view is missing or has another type, and
 * names the field in its message. unbind sets the same fields back to null and may run only once
 * per binding.
 */
package com.evtaro.miraro.smarthome.device.lemp;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.ColorPickView;

public class ColorLempActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks a binding that has already been cleared.
     */
    private ColorLempActivity target;

    /**
     * Every id must be in source's view tree, so the layout has to be inflated before this runs.
     */
    public ColorLempActivity_ViewBinding(ColorLempActivity target, View source) {
        this.target = target;

        target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
        target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.seekBarCold = Utils.findRequiredViewAsType(source, R.id.progressCold, "field 'seekBarCold'", SeekBar.class);
        target.seekBarWarm = Utils.findRequiredViewAsType(source, R.id.progressWarm, "field 'seekBarWarm'", SeekBar.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.lemp_radio, "field 'radioGroup'", RadioGroup.class);
        target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.color_picker_view, "field 'colorPickerView'", ColorPickView.class);
        target.ivColor = Utils.findRequiredViewAsType(source, R.id.iv_color, "field 'ivColor'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The lemp_youself id maps to constraintLayout, the custom-control panel that initView
        // shows or hides against the preset list.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.lemp_youself, "field 'constraintLayout'", ConstraintLayout.class);
        target.lemp_btn1 = Utils.findRequiredViewAsType(source, R.id.lemp_btn1, "field 'lemp_btn1'", ImageButton.class);
        target.lemp_btn2 = Utils.findRequiredViewAsType(source, R.id.lemp_btn2, "field 'lemp_btn2'", ImageButton.class);
        target.lemp_btn3 = Utils.findRequiredViewAsType(source, R.id.lemp_btn3, "field 'lemp_btn3'", ImageButton.class);
        target.lempSelf = Utils.findRequiredViewAsType(source, R.id.lemp_self, "field 'lempSelf'", RadioButton.class);
        target.lempDefault = Utils.findRequiredViewAsType(source, R.id.lemp_default, "field 'lempDefault'", RadioButton.class);
    }

    @Override
    public void unbind() {
        ColorLempActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, the null checks in onGetLightRgbSuccess keep a late presenter
        // reply from touching the views.
        target.homeBack = null;
        target.toolbarTitle = null;
        target.toolbarSubtitle = null;
        target.rightButton = null;
        target.toolbar = null;
        target.seekBarCold = null;
        target.seekBarWarm = null;
        target.radioGroup = null;
        target.colorPickerView = null;
        target.ivColor = null;
        target.recyclerView = null;
        target.constraintLayout = null;
        target.lemp_btn1 = null;
        target.lemp_btn2 = null;
        target.lemp_btn3 = null;
        target.lempSelf = null;
        target.lempDefault = null;
    }
}
