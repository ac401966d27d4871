// Stands in for the timeout selector of kotlinx's debounce(timeoutMillis) under its renamed name
// (A7.p_2): every value waits the same time.
package A7

class p_2(private val timeoutMillis: Long) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = timeoutMillis
}
