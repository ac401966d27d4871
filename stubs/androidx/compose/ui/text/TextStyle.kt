// Stands in for androidx.compose.ui.text.TextStyle (AAR only): a named style with its font size.
package androidx.compose.ui.text

class TextStyle(val name: String, val fontSize: Float) {
    override fun toString() = name
}
