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
        /** insertSystemIdInfo */
        @JvmStatic
        fun e(dao: SystemIdInfoDao_Impl, info: SystemIdInfo, connection: DatabaseConnection) {
            connection.execute(
                "INSERT OR REPLACE INTO SystemIdInfo (work_spec_id, generation, system_id) VALUES (?, ?, ?)",
                info.workSpecId, info.generation, info.systemId,
            )
        }
    }
}

class WorkNameDao_Impl {
    companion object {
        /** insert: a name already given to the same work is ignored. */
        @JvmStatic
        fun c(dao: WorkNameDao_Impl, name: WorkName, connection: DatabaseConnection) {
            connection.execute("INSERT OR IGNORE INTO WorkName (name, work_spec_id) VALUES (?, ?)", name.name, name.workSpecId)
        }
    }
}

class WorkProgressDao_Impl {
    companion object {
        /** insert: replaces the work's earlier progress. */
        @JvmStatic
        fun d(dao: WorkProgressDao_Impl, progress: WorkProgress, connection: DatabaseConnection) {
            connection.execute(
                "INSERT OR REPLACE INTO WorkProgress (work_spec_id, progress) VALUES (?, ?)",
                progress.workSpecId, progress.progress.toByteArray(),
            )
        }
    }
}

class WorkTagDao_Impl {
    companion object {
        /** insert */
        @JvmStatic
        fun a(dao: WorkTagDao_Impl, tag: WorkTag, connection: DatabaseConnection) {
            connection.execute("INSERT OR IGNORE INTO WorkTag (tag, work_spec_id) VALUES (?, ?)", tag.tag, tag.workSpecId)
        }
    }
}

object WorkSpecDao_Impl {
    private const val UNFINISHED = "state NOT IN (2, 3, 5)"

    private fun specs(connection: DatabaseConnection, where: String): List<WorkSpec> =
        connection.query(
            "SELECT id, state, worker_class_name, output, schedule_requested_at FROM WorkSpec WHERE $where",
        ) { row ->
            WorkSpec(
                row.getString(0), WorkInfo.State.entries[row.getInt(1)], row.getString(2),
                Data.fromByteArray(row.getBlob(3)), row.getLong(4),
            )
        }

    /** setOutput */
    @JvmStatic
    fun R(output: Data, id: String, connection: DatabaseConnection) {
        connection.execute("UPDATE WorkSpec SET output = ? WHERE id = ?", output.toByteArray(), id)
    }

    /** setState: the number of rows changed. */
    @JvmStatic
    fun d(state: WorkInfo.State, id: String, connection: DatabaseConnection): Int =
        connection.execute("UPDATE WorkSpec SET state = ? WHERE id = ?", state.ordinal, id)

    /** getAllUnfinishedWork: ids of work not yet finished. */
    @JvmStatic
    fun H(connection: DatabaseConnection): List<String> =
        connection.query("SELECT id FROM WorkSpec WHERE $UNFINISHED") { it.getString(0) }

    /** getAllWorkSpecIds */
    @JvmStatic
    fun E(connection: DatabaseConnection): List<String> = connection.query("SELECT id FROM WorkSpec") { it.getString(0) }

    /** getRunningWork */
    @JvmStatic
    fun a(connection: DatabaseConnection): List<WorkSpec> = specs(connection, "state = 1")

    /** getScheduledWork: enqueued work whose scheduling was requested. */
    @JvmStatic
    fun z(connection: DatabaseConnection): List<WorkSpec> = specs(connection, "state = 0 AND schedule_requested_at <> -1")

    /** hasUnfinishedWork */
    @JvmStatic
    fun l(connection: DatabaseConnection): Boolean =
        connection.query("SELECT COUNT(*) > 0 FROM WorkSpec WHERE $UNFINISHED LIMIT 1") { it.getInt(0) != 0 }.first()

    /** resetScheduledState: unfinished work is to be scheduled again; the number of rows changed. */
    @JvmStatic
    fun B(connection: DatabaseConnection): Int =
        connection.execute("UPDATE WorkSpec SET schedule_requested_at = -1 WHERE $UNFINISHED")

    /** pruneFinishedWorkWithZeroDependentsIgnoringKeepForAtLeast */
    @JvmStatic
    fun i(connection: DatabaseConnection) {
        connection.execute(
            "DELETE FROM WorkSpec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*) = 0 FROM Dependency " +
                "WHERE prerequisite_id = id AND work_spec_id NOT IN (SELECT id FROM WorkSpec WHERE state IN (2, 3, 5)))",
        )
    }

    /** countNonFinishedContentUriTriggerWorkers */
    @JvmStatic
    fun v(connection: DatabaseConnection): Int =
        connection.query(
            "SELECT COUNT(*) FROM WorkSpec WHERE LENGTH(content_uri_triggers) <> 0 AND $UNFINISHED",
        ) { it.getInt(0) }.first()
}
