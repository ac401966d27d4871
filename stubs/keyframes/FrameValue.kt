// Stands in for the value a Lottie value callback hands back for a keyframe (renamed).
package keyframes

open class FrameValue(@JvmField val value: Any?)
