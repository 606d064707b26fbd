/*
 * Lists video records, turning each record's name into a time line and a date line per row, and
 * passes row taps to an optional listener. BaseRecyclerAdapter calls bindItem for each position,
 * and formatTimestamp does the parsing from the name.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.view.View;

import com.miraro.smarthome.adapter.base.recycler.BaseRecyclerAdapter;
import com.miraro.smarthome.adapter.base.recycler.BaseViewHolder;
import com.miraro.smarthome.event.HistoryBus;
import com.evtaro.miraro.smarthome.R;

import java.util.List;

public class HistoryAdapter extends BaseRecyclerAdapter<HistoryBus.VideoRecord> {
    private OnHistoryClickListener clickListener;

    public HistoryAdapter(Context mContext, int layoutRes, List<HistoryBus.VideoRecord> items) {
        super(mContext, layoutRes, items);
    }

    @Override
    public void bindItem(BaseViewHolder holder, final HistoryBus.VideoRecord item) {
        // Entry 0 holds the time label and entry 1 the date; both are null for names shorter than
        // 16 characters.
        String[] strdate = formatTimestamp(item.getName());
        holder.setText(R.id.history_time, strdate[0]);
        holder.setText(R.id.history_detail, strdate[1]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onHistoryClick(item);
                }
            }
        });
    }


    // 取"."之前的最后12位，按 yyyyMMddHHmm 拆分
    private String[] formatTimestamp(String timestamp) {
        String[] strDate = new String[2];
        String str_min = null;
        String str_hour = null;
        String str_day = null;
        String str_month = null;
        String str_year = null;
        try {
            // A short name returns the array with two null entries, which are then passed to
            // setText.
            if (timestamp.length()<16) {
                return strDate;
            }
            // The 12 characters just before the first "." are split 4/2/2/2/2 into year, month,
            // day, hour and minute, giving "hh:mm  定时录像" and "yyyy-MM-dd". A name with no "."
            // makes indexOf return -1, and fewer than 12 characters before the dot fail the second
            // substring; the catch below handles both.
            int index = timestamp.indexOf(".");
            timestamp = timestamp.substring(0, index);
            timestamp = timestamp.substring(timestamp.length()-12,timestamp.length());
            str_year = timestamp.substring(0, 4);
            str_month = timestamp.substring(4, 6);
            str_day = timestamp.substring(6, 8);
            str_hour = timestamp.substring(8, 10);
            str_min = timestamp.substring(10, 12);
            strDate[0] = str_hour + ":" + str_min +"  定时录像";
            strDate[1] = str_year+"-"+str_month+"-"+str_day;

        } catch (Exception e) {
            // Any parse failure, a null name included, shows the same error text in both lines.
            strDate[0]="时间格式错误";
            strDate[1]="时间格式错误";
            e.printStackTrace();
        }
        return strDate;

    }

    /**
     * 设置条目点击事件的监听
     */
    public void setClickListener(OnHistoryClickListener clickListener) {
        // May be null; taps are then ignored.
        this.clickListener = clickListener;
    }

    public interface OnHistoryClickListener {
        void onHistoryClick(HistoryBus.VideoRecord record);
    }
}
