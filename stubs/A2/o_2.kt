// Stands in for the media player's spherical GL surface view (renamed) as its surface task uses it:
// r the SurfaceTexture, s the Surface drawn into, l the listeners (the players' component
// listeners) told of a new surface.
package A2

import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList

class o_2 {
    @JvmField var r: SurfaceTexture? = null
    @JvmField var s: Surface? = null
    @JvmField val l = CopyOnWriteArrayList<n2.w_2>()
}
