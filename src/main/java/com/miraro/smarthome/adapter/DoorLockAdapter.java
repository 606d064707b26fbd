/*
 * Lists door-lock credentials, either fingerprints or cards depending on a mode fixed when the
 * adapter is built. Each row shows the credential's name with its code, a detail line chosen by
 * its number type, and work and delete buttons. Taps on both buttons go to one listener, with the
 * row position and the tapped view.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.view.View;

import com.miraro.smarthome.adapter.base.recycler.BaseRecyclerAdapter;
import com.miraro.smarthome.adapter.base.recycler.BaseViewHolder;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.DoorLockBean;

import java.util.List;
import java.util.Locale;

public class DoorLockAdapter extends  BaseRecyclerAdapter<DoorLockBean> {
     /**
      * Set once in the constructor. It selects both the row icon and which set of strings
      * describes the number type.
      */
     private  boolean fingerprintMode;
     private OnButtonClickListener listener;
    public DoorLockAdapter(Context context, int layoutId, List<DoorLockBean> datas, boolean fingerprintMode) {
        super(context, layoutId, datas);
        this.fingerprintMode=fingerprintMode;
    }
    @Override
    public void convert(final BaseViewHolder holder,  final DoorLockBean item) {
        if (fingerprintMode) {
            holder.setBackgroundRes(R.id.iv_door_icon, R.drawable.btn_fingerprint);
            // The title is the attribute name followed by the code in brackets, for example "Front
            // (03)"; the format is the same in both modes.
            holder.setText(R.id.tv_door_name, String.format(Locale.getDefault(), "%s (%s)", item.getAttr_name(), item.getUcode()));

        } else {
            holder.setBackgroundRes(R.id.iv_door_icon, R.drawable.btn_card_door);
            holder.setText(R.id.tv_door_name, String.format(Locale.getDefault(),"%s (%s)", item.getAttr_name(), item.getUcode()));
        }
        // Number types 1 to 5 each select a fingerprint or a card string; any other type leaves
        // the detail text as it was.
        if (item.getNumber_type()==1){
            holder.setText(R.id.tv_door_detail, fingerprintMode? context.getString(R.string.door_manager_finger):context.getString(R.string.door_normal_card));

        }else if(item.getNumber_type()==2){
            holder.setText(R.id.tv_door_detail, fingerprintMode? context.getString(R.string.door_normal_finger):context.getString(R.string.door_normal_card));

        }else if(item.getNumber_type()==3){
            holder.setText(R.id.tv_door_detail, fingerprintMode? context.getString(R.string.door_temp_finger):context.getString(R.string.door_temp_card));

        }else if(item.getNumber_type()==4){
            holder.setText(R.id.tv_door_detail, fingerprintMode? context.getString(R.string.door_limited_finger):context.getString(R.string.door_limited_card));

        }else if(item.getNumber_type()==5){
            holder.setText(R.id.tv_door_detail, fingerprintMode? context.getString(R.string.door_force_finger):context.getString(R.string.door_force_card));

        }
        // Type 1 hides the delete button and its separator line, and every other type shows them.
        // Both states are set explicitly on every bind.
        if (item.getNumber_type()==1){
            holder.setVisible(R.id.tv_door_delete,false);
            holder.setVisible(R.id.tv_door_line,false);
        }else{
            holder.setVisible(R.id.tv_door_delete,true);
            holder.setVisible(R.id.tv_door_line,true);

        }
        // Both buttons report through the same callback, so the listener tells work from delete by
        // the view's id. The position is read from the holder at tap time, not captured at bind
        // time.
        holder.setOnClickListener(R.id.tv_door_work, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (fingerprintMode){
                        listener.onButtonClick(holder.getPosition(),v);
                    }else{
                        listener.onButtonClick(holder.getPosition(),v);
                    }
                }
            }
        }) ;
        holder.setOnClickListener(R.id.tv_door_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (fingerprintMode){
                        listener.onButtonClick(holder.getPosition(), v);
                    }else{
                        listener.onButtonClick(holder.getPosition(),v);
                    }
                }
            }
        }) ;
    }





    public interface OnButtonClickListener {
        void onButtonClick(int position, View view);
    }
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
