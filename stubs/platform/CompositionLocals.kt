// Stands in for Compose UI platform composition locals as spelled in package `platform`.
package platform

import androidx.compose.runtime.staticCompositionLocalOf
import graphics.GraphicsProvider

object CompositionLocals {
    /** LocalGraphicsContext */
    @JvmField val graphicsContext = staticCompositionLocalOf<Any?> { GraphicsProvider() }

    /** LocalScrollCaptureInProgress: false unless a scroll capture runs. */
    @JvmField val scrollCaptureInProgress = staticCompositionLocalOf<Any?> { false }
}
