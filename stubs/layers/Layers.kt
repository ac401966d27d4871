// Stand-in for Compose graphics layers (renamed): LayerContent (a GraphicsLayer), LayerOwner (a node
// holding one) and DrawParams (where and how large the layer is drawn).
package layers

class LayerContent

class LayerOwner(@JvmField val content: LayerContent)

class DrawParams(@JvmField val x: Float, @JvmField val y: Float, @JvmField val width: Float, @JvmField val height: Float)
