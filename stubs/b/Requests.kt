// Stands in for a library's request (renamed; see W1.v_2): C_2 is a request run against its
// owner, d_2 the task that runs one request against one owner.
package b

fun interface C_2 {
    fun a(owner: W1.v_2)
}

class d_2(private val request: C_2, private val owner: W1.v_2) : Runnable {
    override fun run() = request.a(owner)
}
