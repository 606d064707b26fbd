/*
 * Builds a title bar from XML attributes: an optional back icon, a clickable title, and one
 * right-hand menu that is either an icon or a text button. The constructor reads the ITitleBar
 * attributes, finds the child views, then hands the values to initBackBtn, iniTlte and iniMenu,
 * whose choices depend on the stored show flags. The click listeners it creates delegate to
 * listener fields, so the setters may be called at any time after construction. mRightMenu records
 * which right-hand view was chosen, so setRightMenuVisibility affects only that view.
 */
package com.velrovel.commom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrovel.commom.R;

public class TitleView extends RelativeLayout {
	private ImageView mBack;
	private boolean isShowBackBtn;
	private TextView mTitle;
	private Button mButtonMenu;
	private boolean isShowMenuBtn;
	private View mRightMenu;
	private ImageView mIconMenu;
	private boolean isShowIconBtn;
	
	private OnGoBackListener mListener;
	/** 浮动布局右边的按钮点击监听器 */
	private OnRightMenuListener mRightMenuClickListener;
	/** 标题点击监听器 */
	private OnTitleClickListener titleClickLinstener;
	public TitleView(Context context,AttributeSet attrs){
		super(context,attrs);
		LayoutInflater.from(context).inflate(R.layout.view_title,this);
		
		// Missing attributes fall back to false for flags and 0 for sizes and colors; later code
		// reads 0 as "not set".
		TypedArray mTypedArray=context.getTheme().obtainStyledAttributes(attrs,R.styleable.ITitleBar,0,0);
		try{
			isShowBackBtn=mTypedArray.getBoolean(R.styleable.ITitleBar_show_back, false);
			Drawable mBackBtnBg=mTypedArray.getDrawable(R.styleable.ITitleBar_back_bg);
			Drawable mBackBtnSrc=mTypedArray.getDrawable(R.styleable.ITitleBar_back_src);
			
			String mTitleStr=mTypedArray.getString(R.styleable.ITitleBar_title_name);
			// getDimensionPixelOffset truncates fractional pixels (14.6px gives 14), while the
			// button's getDimensionPixelSize below rounds the same value to 15.
			int mTitleSize=mTypedArray.getDimensionPixelOffset(R.styleable.ITitleBar_title_size, 0);
			int mTitleColor=mTypedArray.getColor(R.styleable.ITitleBar_title_color, 0);
			
			isShowIconBtn=mTypedArray.getBoolean(R.styleable.ITitleBar_show_right_icon, false);
			Drawable menuIconBg=mTypedArray.getDrawable(R.styleable.ITitleBar_right_icon);
			Drawable menuIconSrc=mTypedArray.getDrawable(R.styleable.ITitleBar_right_src);
			
			isShowMenuBtn=mTypedArray.getBoolean(R.styleable.ITitleBar_show_right_button, false);
			String menuBtnText=mTypedArray.getString(R.styleable.ITitleBar_right_button_text);
			int menuBtnTextSize=mTypedArray.getDimensionPixelSize(R.styleable.ITitleBar_right_button_text_size, 0);
			int menuBtnTextColor=mTypedArray.getColor(R.styleable.ITitleBar_right_button_text_color, 0);
			Drawable menuBtnBg=mTypedArray.getDrawable(R.styleable.ITitleBar_right_button_bg);
			// Every attribute is read into a local before recycling, because the array must not be
			// used afterwards.
			mTypedArray.recycle();
			//控件
			mBack = (ImageView)findViewById(R.id.navbar_back);
			mTitle = (TextView)findViewById(R.id.navbar_title);
			mButtonMenu = (Button)findViewById(R.id.navbar_right_menu);
			mIconMenu = (ImageView)findViewById(R.id.navbar_right_menu_icon);
			//点击事件
			OnClickListener rightMenuClickListener=new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//如果监听器不为null,则调用监听器的方法
					if(mRightMenuClickListener!=null){
						mRightMenuClickListener.onRightMenuClick();
					}
				}
			};
			OnClickListener titleClickListener=new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//如果监听器不为null,则调用监听器的方法
					if(titleClickLinstener!=null){
						titleClickLinstener.onTitleClick();
					}
				}
			};
			initBackBtn(mBackBtnBg,mBackBtnSrc);
			iniTlte(mTitleStr, mTitleSize, titleClickListener, mTitleColor);
			iniMenu(menuIconBg, menuIconSrc, rightMenuClickListener, menuBtnBg, menuBtnText, menuBtnTextColor, menuBtnTextSize);
		}catch(Exception e){
			// Any exception is only printed, so the bar can be left partly configured without the
			// caller knowing.
			e.printStackTrace();
		}
	}
	@SuppressLint("NewApi") 
	private void initBackBtn(Drawable mBackBtnBg, Drawable mBackBtnSrc) {
		// GONE removes the back icon from the layout; setGoneBack instead uses INVISIBLE, which
		// keeps its space.
		if(!isShowBackBtn){
			mBack.setVisibility(View.GONE);
			return;
		}
		// The source image is applied only together with a background; a src given without a bg is
		// ignored and the layout's own drawables stay.
		if (mBackBtnBg != null) {
			mBack.setBackground(mBackBtnBg);
			mBack.setImageDrawable(mBackBtnSrc);
		}
		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read on each click, so one set later by setOnGoBackListener
				// still works.
				if( mListener!=null ){
					mListener.onGoBack();
				}
			}
		});		
	}
	/**
	 * 返回按钮的点击事件监听接口
	 */
	public interface OnGoBackListener{
		public void onGoBack();
	}
	public Button getmButtonMenu() {
		return mButtonMenu;
	}
	public ImageView getmIconMenu() {
		return mIconMenu;
	}
	public View getmRightMenu() {
		return mRightMenu;
	}
	/**
	 * 初始化右边的菜单（图标优先，其次按钮）
	 */
	@SuppressLint("NewApi")
	public void iniMenu(Drawable icon,Drawable src,OnClickListener clickLinstener,Drawable btn_bg,String text,int textColor,int textSize){
		// The icon takes priority: when both flags are true and the icon background exists, the
		// button is left untouched. Each branch also needs its background drawable; if neither
		// branch runs, mRightMenu stays null.
		if(isShowIconBtn && icon!=null){
			mIconMenu.setVisibility(View.VISIBLE);
			mIconMenu.setBackground(icon);
			mIconMenu.setImageDrawable(src);
			mIconMenu.setOnClickListener(clickLinstener);
			mRightMenu=mIconMenu;
		}else if(isShowMenuBtn && btn_bg!=null){
			mButtonMenu.setVisibility(View.VISIBLE);
			mButtonMenu.setBackground(btn_bg);
			mButtonMenu.setText(text);
			mButtonMenu.setTextColor(textColor);
			// The size was read in pixels, so it is applied with the pixel unit rather than being
			// rescaled as sp.
			mButtonMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
			mButtonMenu.setOnClickListener(clickLinstener);
			mRightMenu=mButtonMenu;
		}
	}
	public void iniTlte(String text,int size,OnClickListener clickLinstener,int textColor){
		mTitle.setText(text);
		mTitle.setOnClickListener(clickLinstener);
		// A size of 0 keeps the layout's text size; likewise a color of 0 is skipped, so a fully
		// transparent color cannot be applied this way.
		if(size!=0){
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
		}
		if(textColor!=0){
			mTitle.setTextColor(textColor);
		}
	}
	public void setGoneBack() {
		mBack.setVisibility(View.INVISIBLE);
	}
	public void setOnGoBackListener(OnGoBackListener listener){
		mListener=listener;
	}
	public void setOnRightMenuListener(OnRightMenuListener listener){
		mRightMenuClickListener=listener;
	}
	/**
	 * 设置是否显示右边的菜单
	 * @param show true显示，false不显示
	 */
	public void setRightMenuVisibility(boolean show){
		// This call does nothing when iniMenu chose no right-hand view.
		if(mRightMenu==null){
			return;
		}
		
		if(show){
			mRightMenu.setVisibility(View.VISIBLE);
		}else{
			mRightMenu.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置标题
	 */
	public void setTitle(String title){
		// Null is ignored, while an empty string clears the title.
		if(title!=null)
			mTitle.setText(title);
	}
	public void setTitleClickLinstener(OnTitleClickListener titleClickLinstener){
		this.titleClickLinstener=titleClickLinstener;
	}
	/**
	 * 菜单的点击事件监听接口
	 */
	public interface OnRightMenuListener{
		public void onRightMenuClick();
	}
	/**
	 * 标题单击事件
	 */
	public interface OnTitleClickListener{
		public void onTitleClick();
	}
	
}
