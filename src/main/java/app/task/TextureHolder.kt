package app.task

import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList
import media.TextureListener

/** A video texture, the surface drawn into it and the listeners drawing there (TaskRunner 0 releases them). */
class TextureHolder {
    var surface: Surface? = null
    var surfaceTexture: SurfaceTexture? = null
    /**
     * Copy-on-write, so listeners can be added or removed while another thread iterates them.
     */
    val listeners = CopyOnWriteArrayList<TextureListener>()
}
