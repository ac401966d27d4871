/*
 * First step of a combined date and time pick. When the user sets a date, it is written into the
 * shared calendar. A time picker then opens, and its result goes to DateTimeResultListener with
 * the same calendar, callback and date parts.
 */
package app.ui.callback;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import app.bridge.Callback;

import java.util.Calendar;

public final class DateChainListener implements DatePickerDialog.OnDateSetListener {

    public final ActivityHolder activityHolder;
    public final Calendar calendar;
    public final Callback callback;

    public DateChainListener(Calendar calendar, ActivityHolder activityHolder, Callback callback) {
        this.calendar = calendar;
        this.activityHolder = activityHolder;
        this.callback = callback;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar calendar = this.calendar;
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Once the date is chosen, ask for the time as well
        TimePickerDialog timePickerDialog = new TimePickerDialog(this.activityHolder.activity, 2131951921, new DateTimeResultListener(calendar, this.callback, year, month, dayOfMonth), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        // The dialog shows a 12-hour clock, since the last constructor argument is false, and
        // opens at the calendar's current hour and minute.
        timePickerDialog.show();
    }
}
