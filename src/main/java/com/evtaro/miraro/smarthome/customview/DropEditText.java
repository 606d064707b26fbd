/*
 * Combines a text view, an arrow image and a hidden list into a drop-down picker for Wi-Fi network
 * names. The constructor inflates the child layout, and onFinishInflate looks up the children and
 * makes this view their listener. Tapping the text or the arrow toggles the list and the arrow
 * icon. Picking a row copies that scan result's SSID into the text and closes the list.
 */
package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;

public class DropEditText extends FrameLayout
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView editText;
    private ImageView arrowImage;
    private ListView dropList;


    /**
     * No plain-context constructor is declared; the child fields are set only in onFinishInflate,
     * which runs when this view is inflated from XML.
     */
    public DropEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_drop_edittext, this);
    }

    public String getText() {
        return editText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dropview_image || v.getId() == R.id.dropview_edit) {
            if (dropList.getVisibility() == View.VISIBLE) {
                dropList.setVisibility(View.GONE);
                arrowImage.setImageResource(R.drawable.icom_under);
            } else {
                dropList.setVisibility(View.VISIBLE);
                arrowImage.setImageResource(R.drawable.icom_up);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = (TextView) findViewById(R.id.dropview_edit);
        arrowImage = (ImageView) findViewById(R.id.dropview_image);
        dropList = (ListView) findViewById(R.id.listview);
        arrowImage.setOnClickListener(this);
        editText.setOnClickListener(this);
        dropList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list's adapter must be a WifiListAdapters.ScanResultAdapter, or this cast throws,
        // even though setAdapter accepts any BaseAdapter; i indexes its scan results directly.
        WifiListAdapters.ScanResultAdapter adapter = (WifiListAdapters.ScanResultAdapter) dropList
                .getAdapter();
        ScanResult scanResult = adapter.getScanResults().get(i);
        editText.setText(scanResult.SSID);
        dropList.setVisibility(View.GONE);
        arrowImage.setImageResource(R.drawable.icom_under);
    }

    public void setAdapter(BaseAdapter adapter) {
        dropList.setAdapter(adapter);
    }

    public void setText(String text) {
        // Null or empty text is ignored, leaving the current text in place.
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
    }
}
