// Stands in for a renamed kotlinx CoroutineScope implementation (the scope a composition
// remembers): it hands on to the real CoroutineScope.
package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class TaskScope(override val coroutineContext: CoroutineContext) : CoroutineScope
