// Stand-in for androidx.sqlite's SQLiteConnection (renamed) as Room's DAOs use it, over Android's
// SQLiteDatabase: execute runs a writing statement with bound parameters, query reads rows.
package database

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class DatabaseConnection(@JvmField val database: SQLiteDatabase) {
    /** Runs one writing statement with args bound in order; returns the rows it changed. */
    fun execute(sql: String, vararg args: Any?): Int =
        database.compileStatement(sql).use { statement ->
            args.forEachIndexed { i, arg ->
                when (arg) {
                    null -> statement.bindNull(i + 1)
                    is Number -> statement.bindLong(i + 1, arg.toLong())
                    is ByteArray -> statement.bindBlob(i + 1, arg)
                    else -> statement.bindString(i + 1, arg.toString())
                }
            }
            statement.executeUpdateDelete()
        }

    /** Runs a query and maps each row. */
    fun <T> query(sql: String, row: (Cursor) -> T): List<T> =
        database.rawQuery(sql, null).use { cursor ->
            val rows = ArrayList<T>()
            while (cursor.moveToNext()) rows.add(row(cursor))
            rows
        }
}
