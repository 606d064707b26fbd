/*
 * Lists the photo album as day groups, where each row has a title and a grid of that day's photos.
 * The rows come from three structures the caller owns, all keyed by group name: the ordered names,
 * the photo paths per name, and a per-name map from photo index to checked flag. Each bind builds
 * a fresh PhotoAdapter over that name's entries. The selection survives scrolling because it lives
 * in the shared map, not in the grid adapter. The caller must change these structures and call
 * notifyDataSetChanged for the list to update.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.customview.MyGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The album, one row per day: the day's name over a grid of its photos (PhotoAdapter). The lists and
 * maps belong to the caller (PhotoFileUtil.scanImageFolder fills them); the selection maps are
 * changed in place by the grids.
 */
public class PhotoGroupAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> groupNames;
    private HashMap<String, List<String>> photoPaths;
    private HashMap<String, Map<Integer, Boolean>> checkedStates;

    public PhotoGroupAdapter(Context context, List<String> groupNames, HashMap<String, List<String>> photoPaths,
                             HashMap<String, Map<Integer, Boolean>> checkedStates) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groupNames = groupNames;
        this.photoPaths = photoPaths;
        this.checkedStates = checkedStates;
    }

    @Override
    public int getCount() {
        // A null name list shows an empty album; getItem has no such check.
        return groupNames == null ? 0 : groupNames.size();
    }

    @Override
    public String getItem(int i) {
        return groupNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.smarthome_photo_group_item, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
            holder.gv_group_photos = (MyGridView) view.findViewById(R.id.gv_group_photos);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String groupName = getItem(position);
        holder.tv_group_name.setText(groupName);
        // If a name has no entry in either map, get returns null, and that null is what the
        // PhotoAdapter receives.
        holder.gv_group_photos.setAdapter(new PhotoAdapter(context, photoPaths.get(groupName), checkedStates.get(groupName)));
        return view;
    }

    static class ViewHolder {
        TextView tv_group_name;
        MyGridView gv_group_photos;
    }
}
