// Stand-in for DrawScope.drawLayer (renamed): draws a layer into the scope; mask bit 4 takes
// full opacity and bit 8 no colour filter.
package render

import drawing.DrawContentScope
import layers.DrawParams
import layers.LayerContent

class DrawnLayer(@JvmField val layer: LayerContent, @JvmField val params: DrawParams, @JvmField val alpha: Float, @JvmField val filter: Any?)

object DrawHelpers {
    @JvmStatic
    fun drawLayer(scope: DrawContentScope, layer: LayerContent, params: DrawParams, alpha: Float, filter: Any?, mask: Int) {
        scope.drawn.add(DrawnLayer(layer, params, if (mask and 4 != 0) 1.0f else alpha, if (mask and 8 != 0) null else filter))
    }
}
