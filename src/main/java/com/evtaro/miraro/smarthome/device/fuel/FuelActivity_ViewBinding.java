/*
 * Connects FuelActivity's annotated fields to its layout. The constructor finds the four views in
 * source by id, stores them in the activity, and sends taps on the subtitle through a debouncing
 * listener to onViewClicked. unbind nulls those fields and removes the listener. A second unbind
 * throws.
 */
package com.evtaro.miraro.smarthome.device.fuel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class FuelActivity_ViewBinding implements Unbinder {
	private FuelActivity target;

	/**
	 * The subtitle view is kept here so that unbind can still remove its listener after the
	 * activity's fields are nulled.
	 */
	private View subtitleView;

	public FuelActivity_ViewBinding(final FuelActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubTitle' and method 'onViewClicked'");
		target.toolbarSubTitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubTitle'", TextView.class);
		subtitleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.iv_icon = Utils.findRequiredViewAsType(source, R.id.img_state_icon, "field 'iv_icon'", ImageView.class);
		target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_background, "field 'relativeLayout'", RelativeLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		FuelActivity target = this.target;
		// The target is cleared first, so any later unbind call fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbarSubTitle = null;
		target.iv_icon = null;
		target.relativeLayout = null;
		target.recyclerView = null;

		subtitleView.setOnClickListener(null);
		subtitleView = null;
	}
}
