/*
 * Maps a device type code to its drawable and sets it on a list row's image view. The two public
 * methods do the same job for the two view-holder types, and both go through iconOf. Several codes
 * share one drawable.
 */
package com.miraro.smarthome.utils;

import com.evtaro.miraro.smarthome.R;
import com.miraro.smarthome.adapter.CommonViewHolder;
import com.miraro.smarthome.adapter.base.recycler.BaseViewHolder;

/**
 * The device icon of a type code (a scene's did is the same code), as the home list
 * (IndexAdapter) draws it. An unknown code clears the image.
 */
public class DeviceIconUtil {

    public static void setIcon(int type, CommonViewHolder holder, int viewId) {
        holder.setImageResource(viewId, iconOf(type));
    }

    public static void setDeviceIcon(int type, BaseViewHolder holder, int viewId) {
        holder.setImageResource(viewId, iconOf(type));
    }

    private static int iconOf(int type) {
        switch (type) {
            case 39: return R.drawable.add_icon_gateway;
            case 14: return R.drawable.add_icon_socket;
            case 4: return R.drawable.add_icon_infrared;
            case 5: return R.drawable.add_icon_menci;
            case 6:
            case 7: return R.drawable.add_icon_smoke;
            case 47:
            case 69: return R.drawable.add_icon_switch;
            case 3: return R.drawable.add_icon_lock;
            case 60: return R.drawable.add_icon_sound;
            case 17: return R.drawable.add_icon_wen;
            case 19: return R.drawable.add_icon_curtain;
            case 13:
            case 66:
            case 67: return R.drawable.add_icon_lamps;
            case 62:
            case 70: return R.drawable.add_icon_control;
            case 65: return R.drawable.add_icon_valve;
            case 8: return R.drawable.add_icon_anxious;
            case 63: return R.drawable.home_icon_w;
            // A code with no case returns 0, so a newly supported type shows a blank icon until a
            // case is added here.
            default: return 0;
        }
    }
}
