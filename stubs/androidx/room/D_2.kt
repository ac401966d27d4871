// Stands in for Room's RoomConnectionManager (renamed): it builds the open helper from the
// configuration with one more on-open callback that keeps the opened database in g; open opens it
// and tells every callback.
package androidx.room

import android.database.sqlite.SQLiteOpenHelper

class D_2(config: b_2, factory: (b_2) -> SQLiteOpenHelper) {
    @JvmField var g: G3.a_2? = null
    private val config = b_2(config.context, config.name, config.callbacks + { db: Any? -> g = db as G3.a_2 })
    private val helper = factory(this.config)

    fun open(): G3.a_2 {
        val db = G3.a_2(helper.writableDatabase)
        for (callback in config.callbacks) callback(db)
        return db
    }
}
