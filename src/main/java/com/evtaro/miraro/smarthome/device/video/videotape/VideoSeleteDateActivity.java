/*
 * Lets the user pick a day on a calendar and passes it back to VideoHistoryActivity by writing
 * that class's static selectedDate as yyyyMMdd, then closes. The history screen reads the value in
 * onResume, and the calendar opens on today.
 */
package com.evtaro.miraro.smarthome.device.video.videotape;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.evtaro.miraro.smarthome.R;
import com.evtaro.miraro.smarthome.common.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * xlink选择日期activity
 */
public class VideoSeleteDateActivity extends BaseActivity implements OnDateSelectedListener, OnMonthChangedListener {

    @BindView(R.id.calendarView)
    MaterialCalendarView materialCalendarView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_selete_date;
    }

    @Override
    protected void initView() {
        Calendar instance = Calendar.getInstance();
        // Preselects today, matching the range the history screen loads first.
        materialCalendarView.setSelectedDate(instance.getTime());

        materialCalendarView.setOnDateChangedListener(this);
        materialCalendarView.setOnMonthChangedListener(this);
    }

    @Override
    public void onDateSelected(MaterialCalendarView materialCalendarView, CalendarDay selectedDate1, boolean selected) {
        // Any selection writes the value and closes at once; the date is read from the view rather
        // than from the callback argument.
        VideoHistoryActivity.selectedDate = getSelectedDate();
        finish();
    }

    private String getSelectedDate() {
        CalendarDay selectedDate = materialCalendarView.getSelectedDate();
        if (selectedDate == null) {
            // With no selection, a fixed text is returned instead of a yyyyMMdd date.
            return "No Selection";
        } else {
            Date date = selectedDate.getDate();
            // Default-locale yyyyMMdd, the form the history screen adds its time suffixes to.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            String storageDate = simpleDateFormat.format(date);
            return storageDate;
        }
    }

    /**
     * Changing the month triggers nothing; only a day selection closes the screen.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView materialCalendarView, CalendarDay date) {

    }

    /**
     * No extras are passed; the picked day goes back only through the static field.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VideoSeleteDateActivity.class);
        context.startActivity(intent);
    }
}
