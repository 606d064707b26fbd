/*
 * Butter Knife binding for CommonLempActivity. The constructor looks up each id in the source view
 * and writes the typed view into the matching activity field, and unbind clears the same fields
 * again. findRequiredViewAsType throws when an id is missing or has the wrong type, so the layout
 * must hold every one of these ids, even for views the activity hides. Every field the activity
 * uses stays null until this constructor has run.
 */
package com.evtaro.miraro.smarthome.device.lemp;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.ColorPickView;

public class CommonLempActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, so a second unbind can be detected.
	 */
	private CommonLempActivity target;

	public CommonLempActivity_ViewBinding(CommonLempActivity target, View source) {
		this.target = target;

		// The quoted field name is used in the error raised when the view is missing or has the
		// wrong type.
		target.homeBack = Utils.findRequiredViewAsType(source, R.id.home_back, "field 'homeBack'", TextView.class);
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
		target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
		target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
		target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
		target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
		target.seekBarCold = Utils.findRequiredViewAsType(source, R.id.progressCold, "field 'seekBarCold'", SeekBar.class);
		target.seekBarWarm = Utils.findRequiredViewAsType(source, R.id.progressWarm, "field 'seekBarWarm'", SeekBar.class);
		target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.color_picker_view, "field 'colorPickerView'", ColorPickView.class);
		target.iv_color_include = Utils.findRequiredViewAsType(source, R.id.iv_color_include, "field 'iv_color_include'", ImageView.class);
		target.iv_color = Utils.findRequiredViewAsType(source, R.id.iv_color, "field 'iv_color'", ImageView.class);
		target.lemp_btn1 = Utils.findRequiredViewAsType(source, R.id.lemp_btn1, "field 'lemp_btn1'", ImageButton.class);
		target.lemp_btn2 = Utils.findRequiredViewAsType(source, R.id.lemp_btn2, "field 'lemp_btn2'", ImageButton.class);
		target.lemp_btn3 = Utils.findRequiredViewAsType(source, R.id.lemp_btn3, "field 'lemp_btn3'", ImageButton.class);
		target.tv_lemp_2 = Utils.findRequiredViewAsType(source, R.id.tv_lemp_2, "field 'tv_lemp_2'", TextView.class);
	}

	@Override
	public void unbind() {
		CommonLempActivity target = this.target;
		// A second call throws, because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this, any use of these fields in the activity, such as a late event handler
		// touching a view, meets null.
		target.homeBack = null;
		target.toolbarTitle = null;
		target.toolbarSubtitle = null;
		target.rightButton = null;
		target.toolbar = null;
		target.constraintLayout = null;
		target.iv_icon = null;
		target.tv_state = null;
		target.seekBarCold = null;
		target.seekBarWarm = null;
		target.colorPickerView = null;
		target.iv_color_include = null;
		target.iv_color = null;
		target.lemp_btn1 = null;
		target.lemp_btn2 = null;
		target.lemp_btn3 = null;
		target.tv_lemp_2 = null;
	}
}
