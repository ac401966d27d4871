// Stands in for Compose UI's content capture translation (renamed): e_2 the content capture manager
// (its semantics nodes' text-substitution actions by virtual view id); b_2.f hands each view
// translation response's text ("android:text") to its node.
package k0

import android.util.LongSparseArray
import android.view.translation.ViewTranslationResponse

class e_2 {
    @JvmField val textSubstitutions = HashMap<Int, (String) -> Boolean>()
}

object b_2 {
    @JvmStatic
    fun f(manager: e_2, responses: LongSparseArray<*>) {
        for (i in 0 until responses.size()) {
            val response = responses.valueAt(i) as? ViewTranslationResponse ?: continue
            if ("android:text" !in response.keys) continue
            val text = response.getValue("android:text").text ?: continue
            manager.textSubstitutions[responses.keyAt(i).toInt()]?.invoke(text.toString())
        }
    }
}
