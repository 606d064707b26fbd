/*
 * Lists homes by name. A tap on the row and a tap on its settings icon are reported separately to
 * one listener. Views come from adapter_item_home and are looked up once per holder, then reused
 * on each bind.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.HomeBean;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {
    private List<HomeBean> homes;

    public HomeAdapter(Context context, List<HomeBean> homes) {
        this.homes = homes;

    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return this.homes == null ? 0 : this.homes.size();
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        // A null list or a null entry leaves the row unbound; the name and both listeners are set
        // only for a real bean.
        if (homes == null) return;
        final HomeBean bean = homes.get(position);
        if (bean == null) return;
        holder.nameText.setText(bean.getHomeName());

        // Each handler captures the bean for this position and reads the listener field on tap, so
        // setting the listener after binding still takes effect.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onHomeClick(bean);
                }
            }
        });
        holder.settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onHomeSettingClick(bean);
                }
            }
        });
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_home, parent, false);
        return new HomeViewHolder(view);
    }

    /**
     * Optional; with none set, taps on the row and on the settings icon do nothing.
     */
    private OnHomeActionListener listener;

    public void setOnHomeActionListener(OnHomeActionListener listener) {
        this.listener = listener;
    }

    public interface OnHomeActionListener {
        void onHomeSettingClick(HomeBean home);

        void onHomeClick(HomeBean home);

    }

    /**
     * Caches the name text, the clickable row layout and the settings icon, so binds avoid
     * repeated view lookups.
     */
    static class HomeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public RelativeLayout itemLayout;
        public ImageView settingIcon;

        public HomeViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.adapter_item_home_name_tv);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.adapter_item_home_rl);
            settingIcon = (ImageView) itemView.findViewById(R.id.adapter_item_home_set_iv);
        }
    }

}
