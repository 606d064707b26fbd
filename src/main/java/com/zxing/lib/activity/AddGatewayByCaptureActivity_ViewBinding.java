/*
 * Butter Knife binding for AddGatewayByCaptureActivity: the constructor finds each annotated view
 * in the given root, casts it and assigns it to the activity's field, and wires the manual-input
 * text to onViewClicked through a debouncing listener. unbind clears those fields and the
 * listener, and works only once per binding.
 */
package com.zxing.lib.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public final class AddGatewayByCaptureActivity_ViewBinding implements Unbinder {
	private AddGatewayByCaptureActivity target;
	/**
	 * Kept so unbind can remove the click listener it set.
	 */
	private View viewManualInput;

	public AddGatewayByCaptureActivity_ViewBinding(AddGatewayByCaptureActivity paramAddGatewayByCaptureActivity, View paramView) {
		this.target = paramAddGatewayByCaptureActivity;
		// findRequiredViewAsType throws if the view is missing or of the wrong type, naming the
		// field in the message.
		paramAddGatewayByCaptureActivity.scanPreview = ((SurfaceView) Utils.findRequiredViewAsType(paramView, R.id
				.capture_preview, "field 'scanPreview'", SurfaceView.class));
		paramAddGatewayByCaptureActivity.scanContainer = ((RelativeLayout) Utils.findRequiredViewAsType(paramView,
				R.id.capture_container, "field 'scanContainer'", RelativeLayout.class));
		paramAddGatewayByCaptureActivity.scanCropView = ((RelativeLayout) Utils.findRequiredViewAsType(paramView, R
				.id.capture_crop_layout, "field 'scanCropView'", RelativeLayout.class));
		paramAddGatewayByCaptureActivity.scanLine = ((ImageView) Utils.findRequiredViewAsType(paramView, R.id
				.capture_scan_line, "field 'scanLine'", ImageView.class));
		paramAddGatewayByCaptureActivity.checkBoxLamp = ((CheckBox) Utils.findRequiredViewAsType(paramView, R.id
				.cb_lamp, "field 'checkBoxLamp'", CheckBox.class));
		// Looked up once and used both as the field value and as the click target, so the
		// description names both.
		View view = Utils.findRequiredView(paramView, R.id.text_manual_input,
				"field 'textManualInput' and method 'onViewClicked'");
		paramAddGatewayByCaptureActivity.textManualInput = ((TextView) Utils.castView(view, R
				.id.text_manual_input, "field 'textManualInput'", TextView.class));
		this.viewManualInput = view;
		// DebouncingOnClickListener ignores clicks that follow another too closely, so a double
		// tap does not start manual entry twice.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View paramView) {
				paramAddGatewayByCaptureActivity.onViewClicked(paramView);
			}
		});
	}

	@Override
	public void unbind() {
		AddGatewayByCaptureActivity localAddGatewayByCaptureActivity = this.target;
		// A second call finds target already null and throws.
		if (localAddGatewayByCaptureActivity == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		localAddGatewayByCaptureActivity.scanPreview = null;
		localAddGatewayByCaptureActivity.scanContainer = null;
		localAddGatewayByCaptureActivity.scanCropView = null;
		localAddGatewayByCaptureActivity.scanLine = null;
		localAddGatewayByCaptureActivity.checkBoxLamp = null;
		localAddGatewayByCaptureActivity.textManualInput = null;
		this.viewManualInput.setOnClickListener(null);
		this.viewManualInput = null;
	}
}
