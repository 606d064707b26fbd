/*
 * A LinearLayout that inflates view_scene with an icon, a title and a done marker, and reads its
 * title, icon and type from styled attributes. setInitState supplies the bean and the type, and
 * the type picks the icon from ScentForMineFragment.sceneIconResIds. When canTouch is true, a
 * click shows a rotating loading image and posts this view as a Runnable; about a second later run
 * hands the bean to the listener. Otherwise the click only shows a toast.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.AddSceneModeBean;
import com.evtaro.miraro.smarthome.main.myscent.ScentForMineFragment;


public class SceneView extends LinearLayout implements View.OnClickListener, Runnable {
	/**
	 * 显示场景的是否点完成的imageView
	 */
	private ImageView doneView;
	/**
	 * 显示场景的图标和旋转显示的imageview
	 */
	private ImageView iconView;
	/**
	 * 显示场景名字的TextView
	 */
	private TextView titleView;
	private Context context;

	private Animation rotateAnimation; //旋转

	private int sceneType;//场景的类型

	private OnDoActionListener listener;
	private boolean canTouch = true;
	private AddSceneModeBean bean;

	public SceneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		TypedArray a= null;
		// Attribute index 2 is the title, 0 is the icon resource (default home_icon_back) and 1 is
		// the scene type.
		a = context.obtainStyledAttributes(attrs, R.styleable.mysceneview);
		String titleText = a.getString(2);
		Drawable iconDrawable = getResources().getDrawable(
				a.getResourceId(0, R.drawable.home_icon_back));
		sceneType = a.getInteger(1, 0);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_scene, this);
		iconView = (ImageView) findViewById(R.id.scene_imagview);
		titleView = (TextView) findViewById(R.id.scene_textview);
		doneView = (ImageView) findViewById(R.id.scene_done);
		titleView.setText(titleText);
		iconView.setBackground(iconDrawable);
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);

		a.recycle();
		setOnClickListener(this);//设置点击事件
	}

	private void updateIcon() {
		// sceneType is used directly as an array index, so it has to stay inside the bounds of
		// sceneIconResIds or this call throws.
		iconView.setBackgroundResource(ScentForMineFragment.sceneIconResIds[sceneType]);
	}

	private void startLoadingAnimation(){
		iconView.setBackgroundResource(R.drawable.gohome_mode_loading);
		if (rotateAnimation != null) {

			iconView.startAnimation(rotateAnimation);
		}else {
			iconView.setAnimation(rotateAnimation);
			iconView.startAnimation(rotateAnimation);
		}


	}

	public int getSceneId(){
		// bean is set only by setInitState, so this throws before that call.
		return bean.getScene_id();
	}

	@Override
	public void onClick(View v) {

		if( canTouch ) {
			startLoadingAnimation();
			// Each allowed tap posts another delayed run, so fast repeated taps call the listener
			// once per tap.
			this.postDelayed(this, 1000);
		}else{
			// While canTouch is false, the tap only shows the scent_seting_scene message and
			// nothing is posted.
			Toast.makeText(context, context.getResources().getString(R.string.scent_seting_scene),Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void run() {
		// The listener receives the bean as it stands when run fires, which may be null if
		// setInitState was never called.
		if( listener != null )
			listener.onDoAction(bean);
	}

	public void setCanTouch(boolean t){
		canTouch = t;
	}

	public void setDoActionListener(OnDoActionListener listener){
		this.listener = listener;
	}

	public void setInitState(String title, boolean visible, int flag, AddSceneModeBean mbean) {
		this.bean = mbean;
		this.sceneType = flag;
		titleView.setText(title);
		// sceneType is assigned before this call because setDoneVisible also refreshes the icon
		// from it.
		setDoneVisible(visible);
		updateIcon();
	}
	/**
	 * A disabled view does not dispatch clicks, so passing false stops onClick and the loading
	 * animation entirely.
	 */
	public void setlockView(boolean visible) {
		if(visible){
			this.setEnabled(true);
		}else{
			this.setEnabled(false);
		}
	}

	public interface OnDoActionListener{
		public void onDoAction(AddSceneModeBean bean);
	}
	/**
	 * 设置完成视图是否显示
	 * @param visible
	 */
	public void setDoneVisible(boolean visible) {
		if (visible) {
			doneView.setVisibility(View.VISIBLE);
		} else {
			doneView.setVisibility(View.GONE);
		}
		updateIcon();
	}
}
