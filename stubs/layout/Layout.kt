// Stands in for Compose foundation's PaddingValues and Arrangement.Vertical as spelled in package
// `layout`: the same classes as the Compose stand-in's C.d0_2 and C.g_2.
package layout

typealias ContentPadding = C.d0_2
typealias VerticalArrangement = C.g_2
