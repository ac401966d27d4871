package app.task

import android.content.BroadcastReceiver
import android.content.Context

/** A receiver registered on [context] (TaskRunner 28 unregisters it). */
class ContextHolder(val context: Context, val receiver: BroadcastReceiver)
