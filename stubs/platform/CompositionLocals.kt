// Stands in for Compose UI platform composition locals as spelled in package `platform`.
package platform

import androidx.compose.runtime.ProvidableCompositionLocal
import graphics.GraphicsProvider

object CompositionLocals {
    /** LocalGraphicsContext */
    @JvmField val graphicsContext = ProvidableCompositionLocal<Any?> { GraphicsProvider() }

    /** LocalScrollCaptureInProgress: false unless a scroll capture runs. */
    @JvmField val scrollCaptureInProgress = ProvidableCompositionLocal<Any?> { false }
}
