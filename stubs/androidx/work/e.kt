// Stands in for WorkManager's CoroutineWorker future listener (renamed androidx.work.e): a
// cancelled result future cancels the coroutine doing the work.
package androidx.work

import coroutines.WorkRequestHolder

fun e(holder: WorkRequestHolder) {
    if (holder.future.isCancelled) holder.job.cancel(null)
}
