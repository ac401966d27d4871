/*
 * Holds a parsed gradient: its type, config text and color stops, which may contain nulls.
 */
package app.webview

data class ParsedGradient(val type: GradientType, val config: String, val colorStops: List<Any?>)
