/*
 * Holds only ScanResultAdapter, which shows the scan list it was given by showing each entry's
 * SSID in the platform's one-line row layout.
 */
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
 * List adapters of the Wi-Fi pickers.
 */
public class WifiListAdapters {

    /**
     * Rows of a Wi-Fi scan, one SSID each (the drop-down of DropEditText).
     */
    public static class ScanResultAdapter extends BaseAdapter {
        private Context context;
        /**
         * Kept as given, not copied, so changes to the caller's list show up after the adapter is
         * notified.
         */
        private List<ScanResult> scanResults;

        public ScanResultAdapter(Context context, List<ScanResult> scanResults) {
            this.context = context;
            this.scanResults = scanResults;
        }

        public List<ScanResult> getScanResults() {
            return scanResults;
        }

        @Override
        public int getCount() {
            // A null list shows as empty. The list asks getItem and getView only for positions
            // below this count, so they need no null check of their own.
            return scanResults == null ? 0 : scanResults.size();
        }

        @Override
        public Object getItem(int position) {
            return scanResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused and only its text replaced. The root of
                // simple_list_item_1 is a single TextView, which is why the row view itself is
                // cast to TextView.
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            ((TextView) convertView).setText(scanResults.get(position).SSID);
            return convertView;
        }
    }
}
