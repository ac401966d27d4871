// Stands in for androidx.core's FontsContractCompat.FontRequestCallback (renamed).
package core

import android.graphics.Typeface

open class FontRequestCallback {
    open fun onTypefaceRetrieved(typeface: Typeface?) {}

    open fun onTypefaceRequestFailed(reason: Int) {}
}
