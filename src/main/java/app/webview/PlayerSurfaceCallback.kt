/*
 * Ties an ExoPlayer to a SurfaceHolder's lifecycle: the surface is attached when it is created or
 * changed, playback starts on creation, and the holder is cleared when the surface is destroyed.
 * With a null player every callback does nothing.
 */
package app.webview

import android.view.SurfaceHolder
import androidx.media3.exoplayer.ExoPlayer

class PlayerSurfaceCallback(private val player: ExoPlayer?) : SurfaceHolder.Callback {
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        player?.setVideoSurfaceHolder(holder)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        player?.setVideoSurfaceHolder(holder)
        player?.play()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        player?.clearVideoSurfaceHolder(holder)
    }
}
