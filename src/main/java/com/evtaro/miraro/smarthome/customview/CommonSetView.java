/*
 * Settings row inflated from common_set_item, with a title, a value text, a version text and a
 * trailing icon, configured from XML attributes. A click anywhere on the row is forwarded to the
 * OnSetClickListener, if one is set.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;

public class CommonSetView extends LinearLayout implements View.OnClickListener {
    private TextView firmwareView;
    private ImageView otherIcon;
    private TextView valueView;
    private TextView versionView;


    public CommonSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取参数
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonSetView);
        String title = typedArray.getString(0);
        // Attribute index 0 is the title, 1 hides the icon (false by default) and 2 is a type (0
        // by default). Type 1 gives the icon the switch_off background.
        int type = typedArray.getInteger(2,0);
        boolean hideIcon = typedArray.getBoolean(1,false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // The two-argument inflate attaches the layout to this row, so the findViewById calls
            // below search its children.
            inflater.inflate(R.layout.common_set_item, this);
        }
        firmwareView = (TextView) findViewById(R.id.tv_name);
        valueView = (TextView) findViewById(R.id.set_value);
        otherIcon = (ImageView) findViewById(R.id.iv_other);
        versionView = (TextView) findViewById(R.id.tv_new_version);

        if (hideIcon) otherIcon.setVisibility(INVISIBLE);
        firmwareView.setText(title);
        if (type == 1) otherIcon.setBackgroundResource(R.drawable.switch_off);
        typedArray.recycle();
        // this is a View.OnClickListener, so the call resolves to View's own method and not to the
        // OnSetClickListener overload below.
        setOnClickListener(this);
    }

    public CommonSetView(Context context) {
        // Inflates nothing, so the getters and setters below need the attribute constructor's
        // views.
        super(context);
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (null != clickListener) {
            clickListener.onSetClick();
        }
    }

    interface OnSetClickListener {
        void onSetClick();
    }

    private OnSetClickListener clickListener;

    public void setOnClickListener(OnSetClickListener listener) {
        // Only stores the listener that onClick forwards to; the row's own click listener stays
        // this view.
        this.clickListener = listener;
    }

    public void setVersion(String version) {
        versionView.setText(version);
    }

    public void setVlue(String value) {
        valueView.setText(value);
    }
}
