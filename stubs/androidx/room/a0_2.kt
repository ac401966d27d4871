// Stands in for Room's TransactionExecutor (renamed): runs the tasks given to it one after
// another on [executor]; a (scheduleNext), run when a task ends, starts the next.
package androidx.room

import java.util.ArrayDeque
import java.util.concurrent.Executor

class a0_2(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.offer(Runnable {
            try {
                command.run()
            } finally {
                a()
            }
        })
        if (active == null) a()
    }

    @Synchronized
    fun a() {
        active = tasks.poll()
        active?.let(executor::execute)
    }
}
