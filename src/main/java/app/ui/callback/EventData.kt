package app.ui.callback

import android.os.Bundle

/** An analytics event's parameters and where it came from (DispatchRunnable 1 logs it by name). */
class EventData(val payload: Bundle?, val source: String?)
