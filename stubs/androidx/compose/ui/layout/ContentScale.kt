// Stands in for androidx.compose.ui.layout.ContentScale (AAR only).
package androidx.compose.ui.layout

class ContentScale private constructor(private val name: String) {
    override fun toString() = name

    /**
     * Only Crop and Fit exist; Compose also has Inside, None, FillBounds and more.
     */
    companion object {
        val Crop = ContentScale("Crop")
        val Fit = ContentScale("Fit")
    }
}
