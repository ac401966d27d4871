// Stands in for Compose UI's GraphicsContext as spelled in package `graphics`.
package graphics

/** GraphicsContext: makes graphics layers for the composition. */
open class GraphicsProvider
