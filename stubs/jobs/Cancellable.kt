// Stands in for a library's cancellable job handle (renamed): cancel stops the work it stands for.
package jobs

fun interface Cancellable {
    fun cancel()
}
