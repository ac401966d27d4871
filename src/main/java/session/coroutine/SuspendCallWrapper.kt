package session.coroutine

import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore

/**
 * Runs the blocking work while holding a permit of the semaphore
 */
class SuspendCallWrapper(
  val source: SourceBase,
  val dispatcher: Dispatcher,
  val scope: Semaphore,
  val owner: Owner
) {

  suspend fun runSuspended(): ResultValue {
    // Acquired outside try, so a cancelled acquire never releases a permit it does not hold.
    scope.acquire()
    return try {
      runInterruptible {
        owner.decode(source, dispatcher)
      }
    } finally {
      // The permit is released even when decode throws or is interrupted by cancellation.
      scope.release()
    }
  }
}
