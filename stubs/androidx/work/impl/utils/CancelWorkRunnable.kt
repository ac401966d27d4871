// Stands in for WorkManager's CancelWorkRunnable (AAR-only): d cancels one work by id, f (the body
// of cancel-all) every unfinished work and stores the time in the Preference table. Cancelling
// marks the work and the unfinished work depending on it CANCELLED (5) and tells the schedulers.
package androidx.work.impl.utils

import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import java.util.UUID

object CancelWorkRunnable {
    private const val UNFINISHED = "state NOT IN (2, 3, 5)"

    @JvmStatic
    fun d(workManager: WorkManagerImpl, id: UUID) {
        workManager.workDatabase.runInTransaction { cancel(workManager, id.toString()) }
    }

    @JvmStatic
    fun f(database: WorkDatabase, workManager: WorkManagerImpl) {
        val db = database.database()
        val ids = db.rawQuery("SELECT id FROM WorkSpec WHERE $UNFINISHED", null).use { rows ->
            generateSequence { if (rows.moveToNext()) rows.getString(0) else null }.toList()
        }
        for (id in ids) cancel(workManager, id)
        db.execSQL(
            "INSERT OR REPLACE INTO Preference (`key`, long_value) VALUES (?, ?)",
            arrayOf<Any>("last_cancel_all_time_ms", System.currentTimeMillis())
        )
    }

    /**
     * Running work is not stopped here; WorkManager's cancel also stops it through its processor.
     */
    private fun cancel(workManager: WorkManagerImpl, workSpecId: String) {
        val db = workManager.workDatabase.database()
        val pending = ArrayDeque(listOf(workSpecId))
        val seen = HashSet<String>()
        while (pending.isNotEmpty()) {
            val id = pending.removeFirst()
            if (!seen.add(id)) continue
            db.rawQuery("SELECT work_spec_id FROM Dependency WHERE prerequisite_id = ?", arrayOf(id)).use { rows ->
                while (rows.moveToNext()) pending.add(rows.getString(0))
            }
            db.execSQL("UPDATE WorkSpec SET state = 5 WHERE id = ? AND $UNFINISHED", arrayOf<Any>(id))
        }
        for (scheduler in workManager.schedulers) scheduler.cancel(workSpecId)
    }
}
