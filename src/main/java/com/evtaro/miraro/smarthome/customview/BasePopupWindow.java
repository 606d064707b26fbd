/*
 * Base for popup windows built around a view that the caller supplies. The content constructor
 * stores that view and sets a background drawable. It then calls initViews, initListeners and
 * initData in that order, so each subclass does its setup in those hooks. findViewById searches
 * the stored view, and subclasses can send a string result through the result listener.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    protected android.view.View contentView;
    protected ResultListener resultListener;

    public BasePopupWindow() {
    }

    public BasePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 自定义一个接口。返回popupWindow上的数据。
     */
    public interface ResultListener{
        void onResult(String result);
    }

    /**
     * 设置结果回调。
     */
    public void setResultListener(ResultListener resultListener){
        this.resultListener = resultListener ;
    }

    /**
     * 初始化父类
     */
    public BasePopupWindow(Context context, android.view.View contentView, int width, int height, boolean focusable) {
        // The three hooks below run inside this constructor, before the subclass's own field
        // initializers and constructor body.
        super(contentView, width, height, true);
        this.contentView = contentView;
        //透明度
        this.setBackgroundDrawable(new BitmapDrawable());
        //初始化控件
        initViews();
        //控制监听事件
        initListeners();
        //初始化数据
        initData();
    }

    public android.view.View findViewById(int id){
        // Needs the view stored by the content constructor; the other two constructors leave
        // contentView null.
        return contentView.findViewById(id);

    }

    public abstract void initViews();
    public abstract void initListeners();
    public abstract void initData();


}
