/*
 * Fills a list-style view with photos from path strings; each cell shows the image through Glide
 * plus a selection mark. Selection state lives in a map keyed by position that the caller
 * supplies, and it must hold a Boolean for every position shown. Tapping the image opens
 * LocalPhotoBrowseActivity with the tapped index and all paths joined by commas. Tapping the mark
 * flips that position's entry and sets the static ScreenshotActivity.selectMode to whether any
 * entry is now true.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.LocalPhotoBrowseActivity;
import com.evtaro.miraro.smarthome.common.ScreenshotActivity;

import java.util.List;
import java.util.Map;

public class PhotoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> photoPaths;
    private Context context;
    /**
     * Owned by the caller and changed in place here, so the caller sees each toggle without a
     * callback.
     */
    private Map<Integer, Boolean> selectionStates;

    public PhotoAdapter(Context context, List<String> photoPaths, Map<Integer, Boolean> selectionStates) {
        this.inflater = LayoutInflater.from(context);
        this.photoPaths = photoPaths;
        this.context = context;
        this.selectionStates = selectionStates;
    }

    @Override
    public int getCount() {
        return photoPaths == null ? 0 : photoPaths.size();
    }

    @Override
    public String getItem(int i) {
        return photoPaths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Inflates only when there is no recycled view. The holder is kept as the view's tag, so
        // later calls reuse its looked-up views.
        if (view == null) {
            view = inflater.inflate(R.layout.smarthome_photo_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String photoPath = getItem(position);
        // Null or empty paths skip loading, so a recycled cell keeps its previous image.
        if (null != photoPath && !photoPath.equals("")) {
            com.bumptech.glide.Glide.with(context).load(photoPath).into(holder.iv_image_item);
        }
        holder.iv_image_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder builder = new StringBuilder();
                for (String path : photoPaths) {
                    // Each path is followed by a comma, so the string ends with one; for example,
                    // paths a and b give "a,b,".
                    builder.append(path + ",");
                }
                String filePaths = builder.substring(0, builder.length());
                LocalPhotoBrowseActivity.start(context, position, filePaths);
            }
        });
        // Unboxes the map value, so every shown position needs an entry.
        if (selectionStates.get(position)) {
            holder.id_item_select.setImageDrawable(context.getResources().getDrawable(R.drawable.pictures_selected));
        } else {
            holder.id_item_select.setImageDrawable(context.getResources().getDrawable(R.drawable.picture_unselected));
        }
        holder.id_item_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectMode is cleared first, then set again below if any position is selected.
                ScreenshotActivity.selectMode = false;
                if (selectionStates.get(position)) {
                    selectionStates.put(position, false);
                } else {
                    selectionStates.put(position, true);
                }
                if (selectionStates.get(position)) {
                    holder.id_item_select.setImageDrawable(context.getResources().getDrawable(R.drawable.pictures_selected));
                } else {
                    holder.id_item_select.setImageDrawable(context.getResources().getDrawable(R.drawable.picture_unselected));
                }
                // Scans the whole map after the toggle; for example, deselecting the last selected
                // photo leaves selectMode false.
                for (Map.Entry<Integer, Boolean> entry : selectionStates.entrySet()) {
                    if (entry.getValue()) {
                        ScreenshotActivity.selectMode = true;
                    }
                }
            }
        });

        return view;
    }

    /**
     * Keeps the two looked-up views for each cell, so getView does not search for them again.
     */
    static class ViewHolder {
        @BindView(R.id.iv_image_item)
        ImageView iv_image_item;
        @BindView(R.id.id_item_select)
        ImageView id_item_select;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
