// Stands in for the renamed kotlinx.coroutines Job types: a launched coroutine's handle (Task is
// the Job interface, TaskHandle the handle a launch returns). Both hand on to the real Job.
package coroutines

typealias Task = kotlinx.coroutines.Job

typealias TaskHandle = kotlinx.coroutines.Job
