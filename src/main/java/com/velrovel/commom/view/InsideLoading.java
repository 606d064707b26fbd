/*
 * Overlays a caller's content view with an inflated loading/failure panel, switching between the
 * two only by visibility. Each show/hide method takes the content view: show methods hide it and
 * reveal the panel, either in a loading state with an animated icon or in a failure state with a
 * fail icon and optional retry text. Hide methods reverse that. Retry taps go to whatever
 * OnRetryClickListener is set when the tap happens.
 */
package com.velrovel.commom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrovel.commom.R;

@SuppressLint("NewApi")
public class InsideLoading extends LinearLayout {
	private AnimationDrawable frameAnim;
	private ImageView ivFail;
	private ImageView ivLoading;
	private OnRetryClickListener onRetryLisener;
	private LinearLayout LlytInclude;
	private TextView tvRetry;
	private TextView tvTips;
	
	public InsideLoading(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		LayoutInflater.from(paramContext).inflate(R.layout.load_inside, this);
		LlytInclude = ((LinearLayout)findViewById(R.id.Llyt_include));
		ivLoading = ((ImageView)findViewById(R.id.loading_icon));
		ivFail = ((ImageView)findViewById(R.id.fail_icon));
		tvTips = ((TextView)findViewById(R.id.loading_tips));
		tvRetry = ((TextView)findViewById(R.id.loading_retry));
		// The cast requires the loading icon's background to be an AnimationDrawable;
		// showLoadingTips starts this animation and hideLoadingTips stops it.
		frameAnim = ((AnimationDrawable)ivLoading.getBackground());
	}
	  
	public void hideFailedTips(View contentView, String tips) {
		// Every show/hide method does nothing when contentView is null, leaving the panel exactly
		// as it was.
		if (contentView != null) {
			contentView.setVisibility(0);
			LlytInclude.setVisibility(8);
		}
	}

	public void hideLoadingTips(View contentView) {
		if (contentView != null) {
			contentView.setVisibility(0);
			LlytInclude.setVisibility(8);
			frameAnim.stop();
		}
	}

	public void hideRetry() {
		tvRetry.setVisibility(8);
	} 

	public void setOnRetryLisener(OnRetryClickListener paramOnRetryClickListener) {
		onRetryLisener = paramOnRetryClickListener;
	}

	public void showFailedTips(View contentView, String tips) {
		if (contentView != null) {
			contentView.setVisibility(8);
			LlytInclude.setVisibility(0);
			ivLoading.setVisibility(8);
			ivFail.setVisibility(0);
			tvRetry.setVisibility(0);
			// Null or empty tips keep the text already shown, such as the message set by an
			// earlier showLoadingTips call.
			if ((tips != null) && (!tips.equals("")))
				tvTips.setText(tips);
			// A fresh listener is attached on each call; it reads onRetryLisener at click time, so
			// a listener set after this call still receives the tap.
			tvRetry.setOnClickListener(new OnClickListener() {
				public void onClick(View paramView) {
					if (onRetryLisener != null)
						onRetryLisener.Retry();
				}
			});
		}

	}
	
	public void showFailedTipsNoRetry(View contentView, String tips) {
		if (contentView != null) {
			contentView.setVisibility(8);
			LlytInclude.setVisibility(0);
			ivLoading.setVisibility(8);
			ivFail.setVisibility(0);
			tvRetry.setVisibility(8);
			if ((tips != null) && (!tips.equals("")))
				tvTips.setText(tips);
		}

	}

	public void showLoadingTips(View contentView, String tips) {
		if (contentView != null) {
			contentView.setVisibility(8);
			LlytInclude.setVisibility(0);
			ivLoading.setVisibility(0);
			ivFail.setVisibility(8);
			tvRetry.setVisibility(8);
			frameAnim.start();
			// Unlike the failure variants, null or empty tips here reset the text to the built-in
			// default message.
			if ((tips != null) && (!tips.equals("")))
				tvTips.setText(tips);
			else
				tvTips.setText("正在努力加载中...");
		}

	}

	/**
	 * Callback fired when the retry text is tapped in the failure state shown by showFailedTips.
	 */
	public static abstract interface OnRetryClickListener {
		public abstract void Retry();
	}
}
