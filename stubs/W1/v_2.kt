// Stands in for a library's request owner (renamed; its library is not named by the files): l is
// the executor its requests (b.C_2) run on, through a (execute).
package W1

import java.util.concurrent.Executor

class v_2(executor: Executor) {
    @JvmField val l = Runner(executor)

    class Runner(private val executor: Executor) {
        fun a(task: Runnable) = executor.execute(task)
    }
}
