// Stands in for androidx.core.content.res.ResourcesCompat's font loading (renamed).
package fontcompat

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue

object FontResources {
    /**
     * Loads font (or font family) resource [id], filling [value] with the resource's value, in
     * [style]; hands the result to [callback]. Fonts load synchronously here, so
     * [isRequestFromLayoutInflator] and [isCachedOnly] change nothing.
     */
    @JvmStatic
    fun loadFont(
        context: Context,
        id: Int,
        value: TypedValue,
        style: Int,
        callback: ((Typeface) -> Unit)?,
        isRequestFromLayoutInflator: Boolean,
        isCachedOnly: Boolean
    ): Typeface? {
        context.resources.getValue(id, value, true)
        val font = context.resources.getFont(id)
        val styled = if (style == Typeface.NORMAL) font else Typeface.create(font, style)
        callback?.invoke(styled)
        return styled
    }
}
