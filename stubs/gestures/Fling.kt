// Stands in for Compose foundation's FlingBehavior as spelled in package `gestures`, and its
// Orientation under the lazy list's name (the same enum as Axis).
package gestures

/** FlingBehavior: how a fling continues; the default one. */
open class FlingHandler

typealias ScrollOrientation = Axis
