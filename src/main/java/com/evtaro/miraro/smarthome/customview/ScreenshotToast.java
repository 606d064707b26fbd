/*
 * Shows a short, centered toast with a custom layout holding the given text. The last toast is
 * kept in a static field and canceled before a new one is made, so quick repeated calls replace
 * the visible message instead of queuing behind it.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaro.miraro.smarthome.R;

public class ScreenshotToast {
    public static Toast toast;

    public static void show(Context context, String content) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_screenshots, null);
        TextView title = (TextView) layout.findViewById(R.id.screen_title);
        title.setText(content);
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        //设置toast位置
        toast.setGravity(Gravity.CENTER, 0, 0);
        //设置toast显示时间
        toast.setDuration(Toast.LENGTH_SHORT);
        //设置toast的布局
        toast.setView(layout);
        //显示Toast
        toast.show();
    }
}
