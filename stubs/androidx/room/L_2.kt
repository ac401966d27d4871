// Stands in for Room's RoomDatabase (renamed): a subclass makes the open helper
// (createOpenHelper); init builds the connection manager from it; database() opens on first use;
// runInTransaction runs a body in one transaction; coroutineScope runs its background work.
package androidx.room

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

abstract class L_2 {
    val coroutineScope = CoroutineScope(SupervisorJob())
    private var manager: D_2? = null

    abstract fun createOpenHelper(config: b_2): SQLiteOpenHelper

    fun init(config: b_2) {
        manager = D_2(config) { createOpenHelper(it) }
    }

    fun database(): SQLiteDatabase {
        val manager = manager ?: throw IllegalStateException("init was not called")
        return (manager.g ?: manager.open()).database
    }

    fun <T> runInTransaction(body: () -> T): T {
        val db = database()
        db.beginTransaction()
        try {
            return body().also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }
}
