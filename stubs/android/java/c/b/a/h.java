package c.b.a;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the date/time picker that the app names by the obfuscated {@code c.b.a.h}: built by
 * {@link a_2}, shown by {@link #k()}, it lets the user pick a date (when the year, month or day field
 * is on) or else an hour and minute, within the range given, and hands the picked moment to the
 * {@link b_2} listener. It shows the platform's date or time dialog; the labels, colours and text size
 * the builder is given are taken and not applied.
 */
public class h {

    /** Told of the picked date or time. */
    public interface b_2 {
        void a(Date date, View v);
    }

    /** Builds the picker. */
    public static class a_2 {
        private final Context context;
        private final b_2 listener;
        private boolean[] type = {true, true, true, false, false, false};
        private Calendar date = Calendar.getInstance();
        private Calendar start;
        private Calendar end;

        public a_2(Context context, b_2 listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which fields are picked: year, month, day, hour, minute, second. */
        public a_2 a(boolean[] type) {
            this.type = type;
            return this;
        }

        /** The field labels. */
        public a_2 a(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        /** Whether only the centre item shows its label. */
        public a_2 a(boolean centerLabel) {
            return this;
        }

        /** The divider colour. */
        public a_2 d(int color) {
            return this;
        }

        /** The submit and cancel colour. */
        public a_2 a(int color) {
            return this;
        }

        /** The centre text colour. */
        public a_2 c(int color) {
            return this;
        }

        /** The item text size. */
        public a_2 b(int size) {
            return this;
        }

        /** The moment shown first. */
        public a_2 a(Calendar date) {
            this.date = date;
            return this;
        }

        /** The earliest and the latest moment that can be picked. */
        public a_2 a(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /** The view the picker is shown over; null for the activity's window. */
        public a_2 a(ViewGroup decorView) {
            return this;
        }

        public h a() {
            return new h(this);
        }
    }

    private final a_2 options;

    private h(a_2 options) {
        this.options = options;
    }

    /** Shows the picker. */
    public void k() {
        final Calendar picked = (Calendar) options.date.clone();
        if (options.type[0] || options.type[1] || options.type[2]) {
            DatePickerDialog dialog = new DatePickerDialog(options.context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    picked.set(year, month, dayOfMonth);
                    options.listener.a(picked.getTime(), view);
                }
            }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
            if (options.start != null) dialog.getDatePicker().setMinDate(options.start.getTimeInMillis());
            if (options.end != null) dialog.getDatePicker().setMaxDate(options.end.getTimeInMillis());
            dialog.show();
        } else {
            new TimePickerDialog(options.context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    picked.set(Calendar.MINUTE, minute);
                    options.listener.a(picked.getTime(), view);
                }
            }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true).show();
        }
    }
}
