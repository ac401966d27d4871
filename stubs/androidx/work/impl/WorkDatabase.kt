// Stands in for WorkManager's WorkDatabase (AAR-only): a Room database (androidx.room.L_2) holding
// the WorkSpec, Dependency and Preference tables; state is stored as WorkInfo.State's ordinal.
package androidx.work.impl

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.room.b_2

class WorkDatabase(context: Context, name: String?) : androidx.room.L_2() {
    init {
        init(b_2(context, name))
    }

    override fun createOpenHelper(config: b_2): SQLiteOpenHelper =
        object : SQLiteOpenHelper(config.context, config.name, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE WorkSpec (id TEXT PRIMARY KEY, state INTEGER NOT NULL, worker_class_name TEXT, " +
                        "output BLOB, schedule_requested_at INTEGER NOT NULL DEFAULT -1, content_uri_triggers BLOB)"
                )
                db.execSQL("CREATE TABLE Dependency (work_spec_id TEXT NOT NULL, prerequisite_id TEXT NOT NULL)")
                db.execSQL("CREATE TABLE Preference (`key` TEXT PRIMARY KEY, long_value INTEGER)")
            }

            // Ignores version changes, unlike WorkManager's real database, which applies its Room
            // migrations when the schema version rises.
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
}
