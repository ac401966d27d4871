/*
 * Exercises two Compose pieces under Robolectric in one test: an asset image whose painter falls
 * back to a bundled drawable, and a video box whose SurfaceView callbacks drive a player. The
 * image name lives in a mutable state, so each assignment recomposes the content, and the painter
 * is read again afterwards. The video part hosts the box next to a dispose effect, fires the
 * surface callbacks by hand, and compares the player's logged calls in order. Disposing the
 * composition must add release last.
 */
package app.webview

import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import app.ui.callback.launch
import androidx.media3.exoplayer.ExoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A player that writes down what is asked of it. */
class RecordingPlayer : ExoPlayer {
    /**
     * Names are appended in call order, so whole sequences can be compared with one list.
     */
    val calls = ArrayList<String>()
    var holder: SurfaceHolder? = null
    override fun setVideoSurfaceHolder(holder: SurfaceHolder?) { this.holder = holder; calls += "set" }
    /**
     * The holder is cleared only when it is the one last set, so a destroy from another holder
     * leaves the current one in place.
     */
    override fun clearVideoSurfaceHolder(holder: SurfaceHolder?) { if (this.holder === holder) this.holder = null; calls += "clear" }
    override fun play() { calls += "play" }
    override fun release() { calls += "release" }
}

@RunWith(RobolectricTestRunner::class)
class MediaContentTest {
    @Test
    fun assetImageFallsBackToTheBundledDrawableAndVideoSurfaceDrivesThePlayer() {
        val activity = launch()
        // Nullable, so that null can be checked against the same fallback as a missing file.
        val name = mutableStateOf<String?>("asset_image.png")
        val image = activity.setContent { AssetImageContent(activity.dataObject, name) }
        // Finds the single Image node again on each call, so it sees the tree after the latest
        // name change.
        fun painter() = image.root.find("Image").single().attrs["painter"].toString()
        assertEquals("bitmap 16x8", painter())
        name.value = "missing.png"
        assertEquals("drawable/fallback_image", painter())
        name.value = null
        assertEquals("drawable/fallback_image", painter())

        val player = RecordingPlayer()
        val composition = activity.setContent {
            BoxWithConstraints { VideoBoxContent(player, 1.5f) }
            DisposableEffect(player, effect = PlayerDisposeEffect(player))
        }
        val node = composition.root.find("AndroidView").single()
        assertEquals("fillMaxSize aspectRatio(1.5)", node.attrs["modifier"])
        val frame = node.attrs["view"] as FrameLayout
        val surface = frame.getChildAt(0) as SurfaceView
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, surface.layoutParams.height)
        val holder = shadowOf(surface).fakeSurfaceHolder
        val callback = holder.callbacks.single()
        // The callback is invoked directly, and the holder set by it must be the same object the
        // surface owns.
        callback.surfaceCreated(holder)
        assertSame(holder, player.holder)
        callback.surfaceDestroyed(holder)
        // Creation gives set then play, and destruction gives clear; release comes only from the
        // dispose effect, checked after dispose.
        assertEquals(listOf("set", "play", "clear"), player.calls)
        composition.dispose()
        assertEquals("release", player.calls.last())
    }
}
