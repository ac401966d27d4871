/*
 * Runs the work-database lambdas against an in-memory SQLite database whose tables are built by
 * hand and seeded with four work rows, then checks both the values the lambdas return and what the
 * tables hold afterwards. The first test walks through queries, an output update, a state change
 * and two prune passes over WorkSpec; the second inserts rows twice per key and expects one row
 * each, with the later value kept where the two differ.
 */
package androidx.work.impl.model

import android.database.sqlite.SQLiteDatabase
import androidx.work.Data
import androidx.work.WorkInfo
import database.DatabaseConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkDaoLambdaTest {
    /**
     * A null path gives a database in memory, so every test instance starts from the same seeded
     * rows and nothing outlives close.
     */
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE WorkSpec (id PRIMARY KEY, state, worker_class_name, output, schedule_requested_at, content_uri_triggers)")
        execSQL("CREATE TABLE Dependency (work_spec_id, prerequisite_id)")
        execSQL("CREATE TABLE SystemIdInfo (work_spec_id, generation, system_id, PRIMARY KEY (work_spec_id, generation))")
        execSQL("CREATE TABLE WorkName (name, work_spec_id, PRIMARY KEY (name, work_spec_id))")
        execSQL("CREATE TABLE WorkProgress (work_spec_id PRIMARY KEY, progress)")
        execSQL("CREATE TABLE WorkTag (tag, work_spec_id, PRIMARY KEY (tag, work_spec_id))")
        // a: enqueued and scheduled, with a content trigger; b running; c succeeded; d cancelled, a prerequisite of a.
        execSQL("INSERT INTO WorkSpec VALUES ('a', 0, 'W', NULL, 100, x'01'), ('b', 1, 'W', NULL, -1, NULL), ('c', 2, 'W', NULL, -1, NULL), ('d', 5, 'W', NULL, -1, NULL)")
        execSQL("INSERT INTO Dependency VALUES ('a', 'd')")
    }
    private val connection = DatabaseConnection(db)

    @After
    fun close() = db.close()

    /**
     * Runs the ArgumentLambda of kind l on the connection and returns its result, which callers
     * cast where they need elements.
     */
    private fun d(l: Int) = ArgumentLambda(l).invoke(connection)

    /**
     * Each row becomes its columns' text joined by '|'; for example, SystemIdInfo ('b', 0, 9)
     * reads "b|0|9".
     */
    private fun rows(sql: String): List<String> = connection.query(sql) { c -> (0 until c.columnCount).joinToString("|") { c.getString(it) } }

    @Test
    fun workSpecQueriesAndUpdatesRunOnTheTable() {
        assertEquals(true, d(4))
        assertEquals(listOf("a", "b"), d(0))
        assertEquals(listOf("a", "b", "c", "d"), d(1))
        assertEquals(listOf("a"), (d(3) as List<*>).map { (it as WorkSpec).id })
        assertEquals(1, d(7))

        val output = Data(mapOf("result" to "done"))
        // Kind 3 with an output and an id: afterwards b is the only row that kind 2 returns, and
        // its stored output reads back as "done".
        CapturingLambda(3, output, "b").invoke(connection)
        val running = d(2) as List<*>
        assertEquals(listOf("b"), running.map { (it as WorkSpec).id })
        assertEquals("done", (running[0] as WorkSpec).output.getString("result"))

        assertEquals(2, d(5))
        assertEquals(emptyList<Any>(), d(3))

        // c goes; d stays while unfinished a depends on it.
        d(6)
        assertEquals(listOf("a", "b", "d"), d(1))
        // Once a is SUCCEEDED, nothing unfinished depends on d, so the next prune drops both a and
        // d and leaves only b.
        assertEquals(1, CapturingLambda(4, WorkInfo.State.SUCCEEDED, "a").invoke(connection))
        d(6)
        assertEquals(listOf("b"), d(1))
    }

    @Test
    fun insertsKeepOneRowPerKey() {
        // The same (work_spec_id, generation) key twice: the second system id, 9, replaces 7.
        CapturingLambda(0, SystemIdInfoDao_Impl(), SystemIdInfo("b", 0, 7)).invoke(connection)
        CapturingLambda(0, SystemIdInfoDao_Impl(), SystemIdInfo("b", 0, 9)).invoke(connection)
        CapturingLambda(1, WorkNameDao_Impl(), WorkName("sync", "b")).invoke(connection)
        CapturingLambda(1, WorkNameDao_Impl(), WorkName("sync", "b")).invoke(connection)
        CapturingLambda(5, WorkTagDao_Impl(), WorkTag("net", "b")).invoke(connection)
        CapturingLambda(2, WorkProgressDao_Impl(), WorkProgress("b", Data(mapOf("p" to "1")))).invoke(connection)
        CapturingLambda(2, WorkProgressDao_Impl(), WorkProgress("b", Data(mapOf("p" to "2")))).invoke(connection)

        assertEquals(listOf("b|0|9"), rows("SELECT * FROM SystemIdInfo"))
        assertEquals(listOf("sync|b"), rows("SELECT * FROM WorkName"))
        assertEquals(listOf("net|b"), rows("SELECT * FROM WorkTag"))
        val progress = connection.query("SELECT progress FROM WorkProgress") { Data.fromByteArray(it.getBlob(0)) }
        assertEquals(listOf(Data(mapOf("p" to "2"))), progress)
    }
}
