// Stands in for Compose's font resolution under renamed names (V0.*): r a TypefaceRequest (a the
// font family, b the weight, c the style, d the synthesis, e the loader key), e_2 the
// FontFamilyResolver (a resolves a request to a result whose l is the platform Typeface).
package V0

import android.graphics.Typeface

class r(@JvmField val a: Any?, @JvmField val b: k, @JvmField val c: Int, @JvmField val d: Int, @JvmField val e: Any?)

class TypefaceResult(@JvmField val l: Typeface)

class e_2 {
    fun a(request: r): TypefaceResult {
        val style = (if (request.b.weight >= 600) Typeface.BOLD else 0) or (if (request.c == 1) Typeface.ITALIC else 0)
        return TypefaceResult(Typeface.create(request.a as String?, style))
    }
}
