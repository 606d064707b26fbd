/*
 * Shows record messages one per row and keeps a map from each distinct day to a position, which
 * callers use to find section headers. The map is rebuilt from the item list at construction and
 * whenever replaceItems swaps the data.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.util.Log;

import com.miraro.smarthome.adapter.base.recycler.BaseRecyclerAdapter;
import com.miraro.smarthome.adapter.base.recycler.BaseViewHolder;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.BaseRecordBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecordAdapter extends BaseRecyclerAdapter<BaseRecordBean> implements SectionedAdapter {

    //这是自己定义的一个集合，旨在在adapter中存储Item标题对应的position，在刷新数据的时候会自动更新。
    private LinkedHashMap<String, Integer> sectionPositions;

    public RecordAdapter(Context context, int layoutId, List<BaseRecordBean> datas) {
        super(context, layoutId, datas);
        sectionPositions = new LinkedHashMap<>();

        updateSections();
    }

    //判断传进来的position是否是Header（标题）
    public boolean hasSectionAt(int position) {
        for (Map.Entry<String, Integer> entry : sectionPositions.entrySet()) {
            // The stored Integer is unboxed for the comparison; the search is a linear scan over
            // all days.
            if (entry.getValue() == position) {
                return true;
            }
        }
        return false;
    }

    //用来更新sectionPositions里面的值
    public void updateSections() {
        // Walks the items in order and records a day only the first time it appears. addCount and
        // the map size grow together, so the stored value is the index of that day's first item.
        // For days A, A, B the map holds A at 0 and B at 2.
        int dataCount = items.size();
        sectionPositions.clear();
        int addCount = 0;
        for (int i = 0; i < dataCount; i++) {
            String  sectionName = items.get(i).getYmdTime();
            if (!sectionPositions.containsKey(sectionName)) {
                Log.e("BaseRecordAdapterImp", "---sectionName1111---" + sectionName + "----position----" + (i + addCount - sectionPositions.size()));
                sectionPositions.put(sectionName, i + addCount - sectionPositions.size());
                ++addCount;
            }
        }
    }

    //根据传过来的position获取Header标题
    public String getSectionName(int position) {
        for (Map.Entry<String, Integer> entry : sectionPositions.entrySet()) {
            if (entry.getValue() == position) {
                return entry.getKey();
            }
        }
        return null;
    }

    //刷新数据时调用updateSections()方法更新sectionPositions集合
    @Override
    public void replaceItems(List<BaseRecordBean> items) {
        super.replaceItems(items);
        updateSections();
    }

    @Override
    public void convert(BaseViewHolder holder, final BaseRecordBean item) {
        // Each row shows the getHiTime value, then a space, then the message content.
        holder.setText(R.id.text_content,item.getHiTime()+" "+item.getMsg_content());

    }
}
