// Stands in for androidx.core's WindowInsetsControllerCompat (renamed): it holds the bar
// implementation chosen for the API level.
package systembars

import barsimpl.BarsImpl

class BarsController {
    @JvmField var impl: BarsImpl? = null
}
