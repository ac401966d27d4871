// Stands in for androidx.sqlite's SupportSQLiteQuery and SupportSQLiteProgram (renamed): a query's
// SQL (getLabel), its argument count (getSize) and the binding of its arguments (1-based).
package sqlquery

interface SqlProgram {
    fun bindNull(index: Int)
    fun bindLong(index: Int, value: Long)
    fun bindDouble(index: Int, value: Double)
    fun bindString(index: Int, value: String)
    fun bindBlob(index: Int, value: ByteArray)
}

interface SqlQuery {
    fun getLabel(): String?
    fun getSize(): Int
    fun bindTo(program: SqlProgram)
}
