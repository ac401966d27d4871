/*
 * Handles a date-only pick by writing year, month and day into the given calendar. It then passes
 * the callback a JSON result with success, type, a year-month-day date string and the calendar
 * time in milliseconds as a string. Hour, minute and smaller fields keep whatever the calendar
 * held.
 */
package app.ui.callback;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.bridge.Callback;

import java.util.Calendar;

import org.json.JSONObject;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final Calendar calendar;
    public final Callback callback;

    public DateSetListener(Calendar calendar, Callback callback) {
        this.calendar = calendar;
        this.callback = callback;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        try {
            Calendar calendar = this.calendar;
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            JSONObject json = new JSONObject();
            json.put("success", true);
            json.put("type", "DATE_TIME_PICKER");
            json.put("date", year + "-" + month + "-" + dayOfMonth);
            json.put("timestamp", String.valueOf(calendar.getTimeInMillis()));
            this.callback.invoke(json);
        } catch (Throwable th) {
            // rethrow never returns; writing throw here lets the compiler treat the catch as
            // ending the method, and any error, including a checked JSONException from put,
            // reaches the caller unwrapped.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
