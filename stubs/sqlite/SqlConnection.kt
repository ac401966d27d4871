// Stands in for androidx.sqlite's SQLiteConnection and SQLiteStatement (renamed), on Android's
// SQLiteDatabase.
package sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class SqlConnection(val database: SQLiteDatabase) {
    fun prepare(sql: String): SqlStatement = SqlStatement(database, sql)
}

/** One statement; [step] runs it on first call and moves to the next result row. */
class SqlStatement(private val database: SQLiteDatabase, private val sql: String) : AutoCloseable {
    private var cursor: Cursor? = null

    /** True when a row is there to read. */
    fun step(): Boolean {
        val rows = cursor ?: database.rawQuery(sql, null).also { cursor = it }
        return rows.moveToNext()
    }

    fun getLong(index: Int): Long {
        val rows = cursor ?: throw IllegalStateException("step() was not called")
        return rows.getLong(index)
    }

    override fun close() {
        cursor?.close()
        cursor = null
    }
}
