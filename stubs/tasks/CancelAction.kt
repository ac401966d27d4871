// Stands in for the action a cancellation listener runs (renamed).
package tasks

fun interface CancelAction {
    operator fun invoke()
}
