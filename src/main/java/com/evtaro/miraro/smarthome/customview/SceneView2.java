/*
 * A scene tile built on view_scene2 that shows an icon, a title and a done marker, and calls back
 * with a MainIndexSceneBean. Scene types 1 to 4 each map to a fixed icon and a fixed loading
 * image; any other type leaves the current background unchanged. When canTouch is true, a click
 * starts the loading image and rotation and posts this view as a Runnable, and about a second
 * later run passes the bean to the listener. setInitState has to run before getSceneId, and before
 * the callback carries a bean.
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
import com.evtaro.miraro.smarthome.bean.MainIndexSceneBean;


/**
 * 场景view
 */
public class SceneView2 extends LinearLayout implements View.OnClickListener, Runnable {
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
	private MainIndexSceneBean bean;

	/**
	 * Inflates the same layout and finds the same views as the attribute constructor. The title and
	 * icon are left to the setters.
	 */
	public SceneView2(Context context) {
		// sceneType stays 0 here, so updateIcon and startLoadingAnimation set no image until
		// setInitState gives a type from 1 to 4.
		super(context);
		this.context=context;
		LayoutInflater.from(context).inflate(R.layout.view_scene2, this);
		iconView = (ImageView) findViewById(R.id.scene_imagview);
		titleView = (TextView) findViewById(R.id.scene_textview);
		doneView = (ImageView) findViewById(R.id.scene_done);
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
		setOnClickListener(this);//设置点击事件
	}

	public SceneView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		TypedArray a= null;
		a = context.obtainStyledAttributes(attrs, R.styleable.mysceneview);
		// Attribute index 2 is the title, 0 is the icon resource (default home_icon_back) and 1 is
		// the scene type.
		String titleText = a.getString(2);
		Drawable iconDrawable = getResources().getDrawable(
				a.getResourceId(0, R.drawable.home_icon_back));
		sceneType = a.getInteger(1, 0);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_scene2, this);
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
		// For example, type 4 shows scene_icon_sleep. A type of 0 or 5 leaves whatever background
		// was set before.
		if( sceneType == 1 ) {//回家
			iconView.setBackgroundResource(R.drawable.scene_icon_back);
		} else if ( sceneType == 2 ) {
			iconView.setBackgroundResource(R.drawable.scene_icon_from);
		} else if ( sceneType == 3 ) {

			iconView.setBackgroundResource(R.drawable.scene_icon_up);
		} else if ( sceneType == 4 ) {//睡眠

			iconView.setBackgroundResource(R.drawable.scene_icon_sleep);
		}
	}

	private void startLoadingAnimation(){
		// Each type has its own loading image. With any other type the existing background keeps
		// rotating.
		if( sceneType == 1 ) {
			iconView.setBackgroundResource(R.drawable.gohome_mode_loading);
		}else if( sceneType == 2 ){
			iconView.setBackgroundResource(R.drawable.outhome_mode_loading);
		}else if( sceneType == 3 ){
			iconView.setBackgroundResource(R.drawable.getup_mode_loading);
		}else if( sceneType == 4 ){
			iconView.setBackgroundResource(R.drawable.sleep_mode_loading);
		}
		if (rotateAnimation != null) {

			iconView.startAnimation(rotateAnimation);
		}else {
			iconView.setAnimation(rotateAnimation);
			iconView.startAnimation(rotateAnimation);
		}


	}

	public int getSceneId(){
		// bean is set only by setInitState, so this throws before that call.
		return bean.getId();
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
		// The callback is skipped when no listener is set.
		if( listener != null )
			listener.onDoAction(bean);
	}

	public void setCanTouch(boolean t){
		canTouch = t;
	}

	public void setDoActionListener(OnDoActionListener listener){
		this.listener = listener;
	}

	/**
	 * flag becomes sceneType, which decides both the icon and the loading image.
	 */
	public void setInitState(String title, boolean visible, int flag, MainIndexSceneBean mbean) {
		this.bean = mbean;
		this.sceneType = flag;
		titleView.setText(title);
		setDoneVisible(visible);
		updateIcon();
	}
	/**
	 * A disabled view does not dispatch clicks, so passing false stops onClick and the loading
	 * animation.
	 */
	public void setlockView(boolean visible) {
		if(visible){
			this.setEnabled(true);
		}else{
			this.setEnabled(false);
		}
	}

	/**
	 * 设置场景名字
	 * @param sceneTxtView
	 */
	public void setSceneTextView(String sceneTxtView){
		titleView.setText(sceneTxtView);
	}

	/**
	 * 设置场景图片
	 * @param sceneImageView
	 */
	public void setSceneImageIcon(int sceneImageView){
		// This sets the image content, while updateIcon and startLoadingAnimation set the
		// background, so both layers can show at once.
		iconView.setImageResource(sceneImageView);
	}

	public interface OnDoActionListener{
		public void onDoAction(MainIndexSceneBean bean);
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
		// Toggling the marker also reapplies the icon for the current type.
		updateIcon();
	}
}
