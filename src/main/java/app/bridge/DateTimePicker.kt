package app.bridge

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import app.ui.callback.ActivityHolder
import app.ui.callback.DateChainListener
import app.ui.callback.DateSetListener
import app.ui.callback.TimeSetListener
import com.web2native.MainActivity
import java.util.Calendar

/**
 * Opens the picker a page asks for ("date", "time", or else the date and then the time), starting
 * from now; the choice goes to [callback].
 */
object DateTimePicker {
    @JvmStatic
    fun open(activity: MainActivity, mode: String, callback: Callback): Dialog {
        val now = Calendar.getInstance()
        // Any mode other than "time" or "date" opens the date picker and chains into the time
        // picker.
        val dialog = when (mode) {
            "time" -> TimePickerDialog(activity, TimeSetListener(now, callback), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false)
            else -> DatePickerDialog(activity, if (mode == "date") DateSetListener(now, callback) else DateChainListener(now, ActivityHolder(activity), callback),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        }
        dialog.show()
        return dialog
    }
}
