/*
 * Shows socket time tasks as RecyclerView rows, drawing each SocketTaskBean either as a clock time
 * with repeat weekdays (taskType "timing") or as a one-shot countdown otherwise. A select mode
 * swaps the row's trailing area from socket_mode_2 to the choice button socket_mode_1; in that
 * mode taps store one selected position, which getSelectedTask later reads. Outside select mode
 * row taps go to the item listener, and the switch button sends the opposite of the task's enable
 * flag to the switch listener. Every change of selection or mode redraws all rows through
 * notifyDataSetChanged.
 */
package com.evtaro.miraro.smarthome.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lib.tools.util.log.Logger;

import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.SocketTaskBean;

import java.util.List;

public class SocketTimeTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so outside changes to the list show up on the next redraw; a null list
     * counts as zero rows.
     */
    private List<SocketTaskBean> tasks;
    private boolean selectMode = false;
    /**
     * -1 means nothing is selected; neither toggling the mode nor changing the list resets it.
     */
    private int selectedPosition = -1;
    private OnItemClickListener itemClickListener;
    private OnSwitchClickListener switchClickListener;
    /**
     * Only the exact value "timing" picks the clock-time layout; any other value, null included,
     * renders as a countdown.
     */
    private String taskType;

    /**
     * The context argument is not stored or used.
     */
    public SocketTimeTaskAdapter(Context context, List<SocketTaskBean> tasks, String taskType) {
        this.tasks = tasks;
        this.taskType = taskType;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 :tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The click handlers below capture this bind's position and task, so a recycled row always
        // acts on whatever it was last bound to.
        final SocketTaskBean task = tasks.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        if(selectMode){
            viewHolder.socket_mode_1.setVisibility(View.VISIBLE);
            viewHolder.socket_mode_2.setVisibility(View.GONE);
        }else{
            viewHolder.socket_mode_1.setVisibility(View.GONE);
            viewHolder.socket_mode_2.setVisibility(View.VISIBLE);
        }

        // Only the row whose position equals selectedPosition gets the selected background; every
        // other row is reset to the normal one, so recycled rows never keep an old highlight.
        if (selectedPosition == position) {
            viewHolder.socket_mode_1.setBackgroundResource(R.drawable.button_choice_sel);
        } else {
            viewHolder.socket_mode_1.setBackgroundResource(R.drawable.button_choice_nor);
        }

        // Taps on the choice button do nothing unless select mode is on.
        viewHolder.socket_mode_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectMode){
                    setSelectedPosition(position);
                }
            }
        });

        // The same row tap either selects the row or opens it, depending on the mode at tap time
        // rather than at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectMode){
                    setSelectedPosition(position);
                }else{
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(task);
                    }
                }
            }
        });


        viewHolder.switch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchClickListener != null) {
                    // Sends the requested new state: enable 1 sends 0, and any other value,
                    // including 0, sends 1.
                    if(task.getEnable() == 1){
                        switchClickListener.onSwitchClick(task.getId(), 0, task);
                    }else{
                        switchClickListener.onSwitchClick(task.getId(), 1, task);
                    }
                }
            }
        });

        if("timing".equals(taskType)){
            String str = "";
            // Status 1 appends "开" and any other value appends "关".
            if(task.getStatus() == 1){
                str= "开";
            }else{
               str= "关";
            }

            String hr;
            // Pads hour and minute to two digits, so hour 7 and minute 5 with status 1 give
            // "07:05开".
            if(task.getHour()<10){
                hr = "0"+task.getHour();
            }else{
                hr = task.getHour()+"";
            }

            String min;
            if(task.getMinute()<10){
                min = "0"+task.getMinute();
            }else{
                min = task.getMinute()+"";
            }

            viewHolder.timetask_time.setText(hr+":"+min+str);
            String days = formatRepeatDays(task.getDay());

            // Matches only the full week listed in order 1 to 7, each day with its trailing space,
            // as "1-2-3-4-5-6-7" produces; the same days in another order stay listed one by one.
            if(days.equals("周一 周二 周三 周四 周五 周六 周日 ")){
                viewHolder.timetask_time_detail.setText("每天");
            }else{
                viewHolder.timetask_time_detail.setText(days);
            }
            viewHolder.socket_timetask_icon.setBackgroundResource(R.drawable.icon_timing);

        }else{
            String str = "";
            if(task.getStatus() == 1){
                str= "开";
            }else{
                str= "关";
            }
            StringBuilder builder = new StringBuilder();
            // An hour of 0 is left out: hour 1 and minute 30 give "1小时30分钟后", while hour 0 and
            // minute 5 give "5分钟后".
            if(task.getHour()!=0){
                builder.append(task.getHour()+ "小时");
            }
            builder.append(task.getMinute()+ "分钟后");
            viewHolder.timetask_time.setText(builder.toString()+str);
            viewHolder.timetask_time_detail.setText("执行一次");
            viewHolder.socket_timetask_icon.setBackgroundResource(R.drawable.icon_countdown);
        }

        // The switch background shows the stored enable flag, not the pending state sent by a
        // click.
        if(task.getEnable() == 1){
            viewHolder.switch_btn.setBackgroundResource(R.drawable.switch_on);
        }else{
            viewHolder.switch_btn.setBackgroundResource(R.drawable.switch_off);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the parent's layout params apply without adding the row to the
        // parent; RecyclerView adds it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_socket_timetask, parent, false);
        return new ViewHolder(v);
    }


    /**
     * Redraws every row so the old highlight clears and the new one appears.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Redraws every row because each row's visible trailing control depends on the mode.
     */
    public void toggleSelectMode(){
        selectMode = !selectMode;
        notifyDataSetChanged();
    }

    /**
     * 拼接重复日期
     */
    private String formatRepeatDays(String repeatTime) {
        // Expects dash-separated day numbers 1 to 7, for example "2-4" gives "周二 周四 " with a
        // trailing space. Numbers outside 1 to 7 are skipped, a non-numeric part makes
        // Integer.valueOf throw NumberFormatException, and a null or empty input returns "".
        Logger.log("SocketTimeTaskAdapter","splitDay----repeatTime:" + repeatTime);
        if(!TextUtils.isEmpty(repeatTime)) {
            String[] timeStr = repeatTime.split("-");
            StringBuilder strTime = new StringBuilder();
            for (int i = 0; i < timeStr.length; i++) {
                int weekType = Integer.valueOf(timeStr[i]);
                if (weekType == 1) {
                    strTime.append("周一 ");
                } else if (weekType == 2) {
                    strTime.append("周二 ");
                } else if (weekType == 3) {
                    strTime.append("周三 ");
                } else if (weekType == 4) {
                    strTime.append("周四 ");
                } else if (weekType == 5) {
                    strTime.append("周五 ");
                } else if (weekType == 6) {
                    strTime.append("周六 ");
                } else if (weekType == 7) {
                    strTime.append("周日 ");
                }
            }
            return strTime.toString();
        }
        return "";
    }

    public SocketTaskBean getSelectedTask(){
        // Returns null when the list is null or empty, or nothing has been selected.
        if(tasks !=null && tasks.size() > 0 && selectedPosition != -1){
            return tasks.get(selectedPosition);
        }
        return null;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSwitchClickListener(OnSwitchClickListener switchClickListener) {
        this.switchClickListener = switchClickListener;
    }

    /**
     * The fields are filled by the generated SocketTimeTaskAdapter$ViewHolder_ViewBinding when
     * ButterKnife.bind runs.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.socket_timetask_time)
        TextView timetask_time;
        @BindView(R.id.socket_timetask_time_detail)
        TextView timetask_time_detail;
        @BindView(R.id.socket_mode_1)
        ImageButton socket_mode_1;
        @BindView(R.id.socket_timetask_icon)
        ImageView socket_timetask_icon;
        @BindView(R.id.socket_mode_2)
        LinearLayout socket_mode_2;
        @BindView(R.id.switch_btn)
        ImageButton switch_btn;

        public ViewHolder(View itemVoew) {
            super(itemVoew);
            // Uses the itemView field that the super constructor has just set, which is the same
            // view as the argument.
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnSwitchClickListener{
        /**
         * startFlag is the enable value the user asked for, already inverted from the task's
         * current flag.
         */
        void onSwitchClick(int taskId,int startFlag,SocketTaskBean task);
    }

    public interface OnItemClickListener{
        void onItemClick(SocketTaskBean task);
    }
}
