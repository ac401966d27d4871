// Stands in for the media library's video surface listener (renamed): its [target] is the player
// that draws into the surface, told of a new surface or of none (null) through setSurface.
package media

import android.view.Surface

class TextureListener(@JvmField val target: Target) {
    fun interface Target {
        fun setSurface(surface: Surface?)
    }
}
