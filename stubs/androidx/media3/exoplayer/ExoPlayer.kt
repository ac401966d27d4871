// Stands in for Media3's ExoPlayer (AAR only): the player interface, with the members the app's
// video surface calls.
package androidx.media3.exoplayer

import android.view.SurfaceHolder

interface ExoPlayer {
    fun setVideoSurfaceHolder(holder: SurfaceHolder?)
    fun clearVideoSurfaceHolder(holder: SurfaceHolder?)
    fun play()
    fun release()
}
