/*
 * Final step of a combined pick, adding the chosen hour and minute to the calendar that already
 * holds the date. It prints the resulting Date to standard output. It then passes the callback a
 * JSON object with success, type, the stored date parts, the time and the millisecond timestamp.
 */
package app.ui.callback;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.bridge.Callback;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public final class DateTimeResultListener implements TimePickerDialog.OnTimeSetListener {

    public final Calendar calendar;
    public final Callback callback;
    public final int day;
    public final int month;
    public final int year;

    public DateTimeResultListener(Calendar calendar, Callback callback, int year, int month, int day) {
        this.calendar = calendar;
        this.callback = callback;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        try {
            Calendar calendar = this.calendar;
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            // Seconds and milliseconds are left untouched, so the timestamp carries whatever
            // values the calendar already had.
            calendar.set(Calendar.MINUTE, minute);
            Date time = calendar.getTime();
            System.out.println(time);
            JSONObject json = new JSONObject();
            json.put("success", true);
            json.put("type", "DATE_TIME_PICKER");
            json.put("date", this.year + "-" + this.month + "-" + this.day);
            // Parts are not zero-padded, so 9 hours and 5 minutes give 9:5.
            json.put("time", hourOfDay + ":" + minute);
            json.put("timestamp", String.valueOf(calendar.getTimeInMillis()));
            this.callback.invoke(json);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
