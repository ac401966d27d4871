// Stands in for Room's DatabaseConfiguration (renamed): where the database lives and the
// callbacks told of each opened database (G3.a_2).
package androidx.room

import android.content.Context

class b_2(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callbacks: List<(Any?) -> Any?> = emptyList(),
)
