/*
 * Shows a player's video in an Android view that fills the box and keeps the given aspect ratio.
 */
package app.webview

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer

@Composable
fun BoxWithConstraintsScope.VideoBoxContent(player: ExoPlayer, volume: Float) {
    // The factory is remembered per player, so recomposition does not create a new one for the
    // same player.
    val factory = remember(player) { VideoSurfaceFactory(player) }
    // volume is used as width divided by height; for example, 1.78 gives roughly 16:9. aspectRatio
    // requires a positive value.
    AndroidView(
        factory = factory,
        modifier = Modifier
            .fillMaxSize()
            .aspectRatio(volume)
    )
}
