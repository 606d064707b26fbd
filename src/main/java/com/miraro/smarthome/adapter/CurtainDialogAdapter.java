/*
 * Shows the curtain calibration steps as a list with one text row per CurtainInitBean, and lets
 * the dialog read and replace that list. bindItem picks a colour resource from the bean's state
 * each time a row is bound, so changing a bean's state and then calling setData or
 * notifyDataSetChanged recolours its row. getData and setData share the adapter's own list with
 * the caller instead of copying it.
 */
package com.miraro.smarthome.adapter;

import android.content.Context;
import android.widget.TextView;

import com.miraro.smarthome.adapter.base.recycler.BaseRecyclerAdapter;
import com.miraro.smarthome.adapter.base.recycler.BaseViewHolder;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.bean.CurtainInitBean;

import java.util.List;

/**
 * Steps of the curtain calibration dialog, one row each: the step's text, coloured by its state
 * (grey not started, blue working, green done, red failed).
 */
public class CurtainDialogAdapter extends BaseRecyclerAdapter<CurtainInitBean> {

    public CurtainDialogAdapter(Context context, List<CurtainInitBean> data) {
        super(context, R.layout.adapter_curtain_dialog, data);
    }

    @Override
    public void bindItem(BaseViewHolder holder, CurtainInitBean item) {
        holder.setText(R.id.curtain_step_text, item.getAction());
        int color;
        // Any state other than the three checked here, including one added later, falls through to
        // the grey default.
        if (item.getState() == CurtainInitBean.BEAN_WORKING) {
            color = R.color.color3a99fc;
        } else if (item.getState() == CurtainInitBean.BEAN_WORKSUCCRSED) {
            color = R.color.color17ddb2;
        } else if (item.getState() == CurtainInitBean.BEAN_WORKFAILED) {
            color = R.color.red;
        } else {
            color = R.color.color999999;
        }
        TextView textView = holder.findView(R.id.curtain_step_text);
        textView.setTextColor(context.getResources().getColor(color));
    }

    public List<CurtainInitBean> getData() {
        return items;
    }

    /**
     * The dialog hands back the list it took from getData, so the list is kept, not copied.
     */
    public void setData(List<CurtainInitBean> data) {
        items = data;
        notifyDataSetChanged();
    }
}
