// Stand-in for WorkManager's PreferenceUtils: a(value) is the mapping of the stored
// last-cancel-all time, which reads as 0 when nothing was stored.
package androidx.work.impl.utils

object PreferenceUtils {
    @JvmStatic
    fun a(value: Long?): Long = value ?: 0L
}
