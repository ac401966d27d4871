/*
 * Maps WorkManager rows to small Kotlin holders and runs each DAO operation as one SQL statement
 * on a DatabaseConnection the caller passes in. Writes go through execute, and reads go through
 * query with a mapper for each row. The four insert helpers are companion functions that take
 * their DAO instance but build the statement from the row alone. WorkSpecDao_Impl is an object
 * whose readers share the UNFINISHED fragment and the specs mapper. Scheduling is tracked in
 * schedule_requested_at: resetScheduledState writes -1 into unfinished rows, and getScheduledWork
 * leaves -1 rows out, so after a reset, enqueued work drops out of the scheduled list.
 */
package androidx.work.impl.model

import androidx.work.Data
import androidx.work.WorkInfo
import database.DatabaseConnection

// WorkManager's model rows and the bodies of its Room DAOs (each static member is what one DAO
// method runs on a connection). Tables: WorkSpec(id, state, worker_class_name, output,
// schedule_requested_at, content_uri_triggers), Dependency(work_spec_id, prerequisite_id),
// SystemIdInfo(work_spec_id, generation, system_id), WorkName(name, work_spec_id),
// WorkProgress(work_spec_id, progress), WorkTag(tag, work_spec_id). State is stored as its
// ordinal: 2, 3 and 5 are the finished states.

class WorkSpec(
    @JvmField val id: String,
    @JvmField val state: WorkInfo.State,
    @JvmField val workerClassName: String,
    @JvmField val output: Data,
    @JvmField val scheduleRequestedAt: Long,
)

class SystemIdInfo(@JvmField val workSpecId: String, @JvmField val generation: Int, @JvmField val systemId: Int)

class WorkName(@JvmField val name: String, @JvmField val workSpecId: String)

class WorkProgress(@JvmField val workSpecId: String, @JvmField val progress: Data)

class WorkTag(@JvmField val tag: String, @JvmField val workSpecId: String)

class SystemIdInfoDao_Impl {
    companion object {
        @JvmStatic
        fun insertSystemIdInfo(dao: SystemIdInfoDao_Impl, info: SystemIdInfo, connection: DatabaseConnection) {
            // OR REPLACE means a row that clashes on a unique key of SystemIdInfo is deleted and
            // this one is stored, so repeating the insert overwrites instead of failing.
            connection.execute(
                "INSERT OR REPLACE INTO SystemIdInfo (work_spec_id, generation, system_id) VALUES (?, ?, ?)",
                info.workSpecId, info.generation, info.systemId,
            )
        }
    }
}

class WorkNameDao_Impl {
    companion object {
        /** A name already given to the same work is ignored. */
        @JvmStatic
        fun insert(dao: WorkNameDao_Impl, name: WorkName, connection: DatabaseConnection) {
            // OR IGNORE turns a clash on a unique key into a silent no-op instead of an exception,
            // and the row already stored is left as it was.
            connection.execute("INSERT OR IGNORE INTO WorkName (name, work_spec_id) VALUES (?, ?)", name.name, name.workSpecId)
        }
    }
}

class WorkProgressDao_Impl {
    companion object {
        /** Replaces the work's earlier progress. */
        @JvmStatic
        fun insert(dao: WorkProgressDao_Impl, progress: WorkProgress, connection: DatabaseConnection) {
            // Progress is stored as the serialized bytes of its Data in one blob column, and the
            // earlier blob is removed along with its row.
            connection.execute(
                "INSERT OR REPLACE INTO WorkProgress (work_spec_id, progress) VALUES (?, ?)",
                progress.workSpecId, progress.progress.toByteArray(),
            )
        }
    }
}

class WorkTagDao_Impl {
    companion object {
        @JvmStatic
        fun insert(dao: WorkTagDao_Impl, tag: WorkTag, connection: DatabaseConnection) {
            // This follows the same clash rule as WorkName: a matching row that is already stored
            // stays, and the call returns without error.
            connection.execute("INSERT OR IGNORE INTO WorkTag (tag, work_spec_id) VALUES (?, ?)", tag.tag, tag.workSpecId)
        }
    }
}

object WorkSpecDao_Impl {
    /**
     * This WHERE fragment is spliced as text into several statements. Changing the finished
     * ordinals here changes getAllUnfinishedWork, hasUnfinishedWork, resetScheduledState and
     * countNonFinishedContentUriTriggerWorkers together, but not the prune query, which spells its
     * list out.
     */
    private const val UNFINISHED = "state NOT IN (2, 3, 5)"

    /**
     * Column indexes 0 to 4 follow the SELECT order. The state is rebuilt by indexing
     * WorkInfo.State.entries with the stored ordinal, so a value outside the enum's range throws.
     * The where text is spliced in raw, and every caller here passes a constant.
     */
    private fun specs(connection: DatabaseConnection, where: String): List<WorkSpec> =
        connection.query(
            "SELECT id, state, worker_class_name, output, schedule_requested_at FROM WorkSpec WHERE $where",
        ) { row ->
            WorkSpec(
                row.getString(0), WorkInfo.State.entries[row.getInt(1)], row.getString(2),
                Data.fromByteArray(row.getBlob(3)), row.getLong(4),
            )
        }
    /**
     * An id with no matching row changes nothing, and unlike setState this reports no count.
     */
    @JvmStatic
    fun setOutput(output: Data, id: String, connection: DatabaseConnection) {
        connection.execute("UPDATE WorkSpec SET output = ? WHERE id = ?", output.toByteArray(), id)
    }

    /** Returns the number of rows changed. */
    @JvmStatic
    fun setState(state: WorkInfo.State, id: String, connection: DatabaseConnection): Int =
        connection.execute("UPDATE WorkSpec SET state = ? WHERE id = ?", state.ordinal, id)

    /** Ids of work not yet finished. */
    @JvmStatic
    fun getAllUnfinishedWork(connection: DatabaseConnection): List<String> =
        connection.query("SELECT id FROM WorkSpec WHERE $UNFINISHED") { it.getString(0) }
    /**
     * Returns every id, whether finished or not.
     */
    @JvmStatic
    fun getAllWorkSpecIds(connection: DatabaseConnection): List<String> = connection.query("SELECT id FROM WorkSpec") { it.getString(0) }
    /**
     * Reads rows whose stored ordinal is 1, using the five-column specs mapper.
     */
    @JvmStatic
    fun getRunningWork(connection: DatabaseConnection): List<WorkSpec> = specs(connection, "state = 1")

    /** Enqueued work whose scheduling was requested. */
    @JvmStatic
    fun getScheduledWork(connection: DatabaseConnection): List<WorkSpec> = specs(connection, "state = 0 AND schedule_requested_at <> -1")
    /**
     * COUNT(*) without GROUP BY yields exactly one row, so first() has a value to return; that row
     * holds 1 or 0, which is read as true or false.
     */
    @JvmStatic
    fun hasUnfinishedWork(connection: DatabaseConnection): Boolean =
        connection.query("SELECT COUNT(*) > 0 FROM WorkSpec WHERE $UNFINISHED LIMIT 1") { it.getInt(0) != 0 }.first()

    /** Unfinished work is to be scheduled again; returns the number of rows changed. */
    @JvmStatic
    fun resetScheduledState(connection: DatabaseConnection): Int =
        connection.execute("UPDATE WorkSpec SET schedule_requested_at = -1 WHERE $UNFINISHED")
    /**
     * Deletes a finished spec unless some Dependency row names it as prerequisite_id with a
     * dependent outside the finished set. Example: A is finished and B, which depends on A, is
     * running, so A stays; once B finishes too, both go unless something unfinished depends on B.
     */
    @JvmStatic
    fun pruneFinishedWorkWithZeroDependentsIgnoringKeepForAtLeast(connection: DatabaseConnection) {
        // Inside the first subquery, id refers to the outer WorkSpec row, since Dependency has no
        // id column. A dependent id with no WorkSpec row is not in the finished list, so it also
        // keeps the prerequisite.
        connection.execute(
            "DELETE FROM WorkSpec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*) = 0 FROM Dependency " +
                "WHERE prerequisite_id = id AND work_spec_id NOT IN (SELECT id FROM WorkSpec WHERE state IN (2, 3, 5)))",
        )
    }
    /**
     * LENGTH of a NULL column is NULL, so such rows fail this test, just as an empty value of
     * length 0 does.
     */
    @JvmStatic
    fun countNonFinishedContentUriTriggerWorkers(connection: DatabaseConnection): Int =
        connection.query(
            "SELECT COUNT(*) FROM WorkSpec WHERE LENGTH(content_uri_triggers) <> 0 AND $UNFINISHED",
        ) { it.getInt(0) }.first()
}
