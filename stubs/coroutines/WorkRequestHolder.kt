// Stands in for WorkManager's CoroutineWorker as its future listener sees it (renamed): the
// [job] running the work and the [future] the caller holds (see androidx.work.e).
package coroutines

import java.util.concurrent.Future
import kotlinx.coroutines.Job

class WorkRequestHolder(@JvmField val job: Job, @JvmField val future: Future<*>)
