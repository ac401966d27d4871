// Stands in for a renamed cancellable handle: something that can be cancelled once asked.
package runtime

interface Cancellable {
    fun cancel()
}
