// Stands in for WorkManager's WorkManagerImpl (AAR-only): its database and the schedulers told
// to drop cancelled work.
package androidx.work.impl

class WorkManagerImpl(@JvmField val workDatabase: WorkDatabase, @JvmField val schedulers: List<Scheduler>) {
    fun interface Scheduler {
        fun cancel(workSpecId: String)
    }
}
