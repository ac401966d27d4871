/*
 * Handles a time-only pick by writing hour and minute into the given calendar. It then passes the
 * callback a JSON result with success, type, an hour:minute string and the calendar time in
 * milliseconds as a string. The result has no date key.
 */
package app.ui.callback;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.bridge.Callback;

import java.util.Calendar;

import org.json.JSONObject;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final Calendar calendar;
    public final Callback callback;

    public TimeSetListener(Calendar calendar, Callback callback) {
        this.calendar = calendar;
        this.callback = callback;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        try {
            Calendar calendar = this.calendar;
            // The date parts of the calendar stay as they were.
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            JSONObject json = new JSONObject();
            json.put("success", true);
            json.put("type", "DATE_TIME_PICKER");
            // No zero padding: 14 hours and 7 minutes give 14:7.
            json.put("time", hourOfDay + ":" + minute);
            json.put("timestamp", String.valueOf(calendar.getTimeInMillis()));
            this.callback.invoke(json);
        } catch (Throwable th) {
            // Errors, including a checked JSONException from put, reach the caller unwrapped.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
