// Stand-in for lifecycle-viewmodel's CreationExtras (renamed): the extras a view-model
// initializer gets; defaultArgs is the DEFAULT_ARGS entry.
package extras

import android.os.Bundle

class InitializerExtras(@JvmField val defaultArgs: Bundle?)
