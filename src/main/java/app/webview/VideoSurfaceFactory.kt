/*
 * Holds two function objects for video playback. One builds a FrameLayout around a SurfaceView and
 * forwards its surface lifecycle to the player through PlayerSurfaceCallback. The other releases
 * the player when its DisposableEffect leaves the composition, after which that player cannot
 * play.
 */
package app.webview

import android.content.Context
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer

/** Releases the player when the effect leaves the composition. */
class PlayerDisposeEffect(private val player: ExoPlayer) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        scope.onDispose { player.release() }
}

/** Builds a frame holding a full-size SurfaceView wired to the player. */
class VideoSurfaceFactory(private val player: ExoPlayer) : (Context) -> View {
    override fun invoke(ctx: Context): View {
        val group: ViewGroup = FrameLayout(ctx)
        val view = SurfaceView(ctx)
        // MATCH_PARENT makes the surface cover the whole frame.
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // The callback is added before the view is attached, so it receives the first
        // surfaceCreated.
        view.holder.addCallback(PlayerSurfaceCallback(player))
        group.addView(view)
        return group
    }
}
