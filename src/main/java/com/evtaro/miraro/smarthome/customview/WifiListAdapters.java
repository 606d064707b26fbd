package com.evtaro.miraro.smarthome.customview;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * List adapters of Wi-Fi networks (the drop-down of DropEditText).
 */
public class WifiListAdapters {

    /**
     * One row per scan result, showing its SSID. The list belongs to the caller.
     */
    public static class ScanResultAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<ScanResult> scanResults;

        public ScanResultAdapter(Context context, List<ScanResult> scanResults) {
            this.inflater = LayoutInflater.from(context);
            this.scanResults = scanResults;
        }

        public List<ScanResult> getScanResults() {
            return scanResults;
        }

        @Override
        public int getCount() {
            return scanResults == null ? 0 : scanResults.size();
        }

        @Override
        public ScanResult getItem(int i) {
            return scanResults.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
            }
            ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).SSID);
            return view;
        }
    }
}
