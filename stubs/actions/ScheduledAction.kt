// Stands in for a library's scheduled action (renamed): a piece of work a task runner performs
// when its time comes.
package actions

fun interface ScheduledAction {
    fun perform()
}
