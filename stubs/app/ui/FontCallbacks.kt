// Stands in for androidx.core's font-request plumbing that the folded class names without an
// import (so in its package): FontResult is FontRequestWorker.TypefaceResult, FontReadyTask and
// FontFailedTask the two runnables CallbackWrapper posts (kind 0: the font request callback).
package app.ui

import android.graphics.Typeface
import core.FontRequestCallback

class FontResult(@JvmField val typeface: Typeface?, @JvmField val status: Int)

class FontReadyTask(@JvmField val kind: Int, private val callback: FontRequestCallback, private val typeface: Typeface?) : Runnable {
    override fun run() = callback.onTypefaceRetrieved(typeface)
}

class FontFailedTask(private val status: Int, @JvmField val kind: Int, private val callback: FontRequestCallback) : Runnable {
    override fun run() = callback.onTypefaceRequestFailed(status)
}
