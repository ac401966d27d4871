// Stand-in for navigation-runtime's saved-state view model (renamed): holds the entry's
// SavedStateHandle.
package navcore

import androidx.lifecycle.SavedStateHandle

class StateViewModel(@JvmField val handle: SavedStateHandle)
