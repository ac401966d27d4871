// Stands in for androidx.sqlite's SupportSQLiteDatabase (renamed): the open database handed to
// Room's on-open callbacks, over Android's SQLiteDatabase.
package G3

import android.database.sqlite.SQLiteDatabase

class a_2(@JvmField val database: SQLiteDatabase)
