// Stands in for Lottie's LottieAnimationView (AAR only): an ImageView that loads an animation's
// JSON (from a raw resource or a string), reports a load failure to its failure listener, and
// drives its update listeners from a ValueAnimator as long as the animation's frames.
package com.airbnb.lottie

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.widget.ImageView
import org.json.JSONObject

fun interface LottieListener<T> {
    fun onResult(result: T)
}

/** Supplies the fonts an animation's text layers name. */
open class FontAssetDelegate {
    open fun fetchFont(fontFamily: String): Typeface? = null
}

class LottieAnimationView(context: Context) : ImageView(context) {
    private val animator = ValueAnimator.ofFloat(0f, 1f)
    private var failureListener: LottieListener<Throwable>? = null
    private var failure: Throwable? = null
    private var fontAssetDelegate: FontAssetDelegate? = null
    private var imageAssetsFolder: String? = null
    /** The loaded animation's JSON, null until one loads. */
    var composition: JSONObject? = null
        private set

    /** Repeats after the first run; -1 (ValueAnimator.INFINITE) repeats forever. */
    var repeatCount: Int = 0
        set(value) {
            field = value
            animator.repeatCount = value
        }

    fun setFontAssetDelegate(delegate: FontAssetDelegate?) { fontAssetDelegate = delegate }
    fun setImageAssetsFolder(folder: String?) { imageAssetsFolder = folder }
    /** As with Lottie's load task, a listener set after a failed load still hears of it. */
    fun setFailureListener(listener: LottieListener<Throwable>?) {
        failureListener = listener
        failure?.let { listener?.onResult(it) }
    }
    fun addAnimatorUpdateListener(listener: ValueAnimator.AnimatorUpdateListener) = animator.addUpdateListener(listener)

    fun setAnimation(rawRes: Int) =
        load { context.resources.openRawResource(rawRes).bufferedReader().use { it.readText() } }

    /**
     * cacheKey is ignored here; Lottie caches the parsed composition under it.
     */
    fun setAnimationFromJson(json: String, cacheKey: String?) = load { json }

    /** Plays the loaded animation from its start; update listeners hear of each frame. */
    fun playAnimation() = animator.start()

    /** Moves the animation to [progress] (0..1); update listeners hear of it. */
    fun setProgress(progress: Float) { animator.setCurrentFraction(progress) }

    private fun load(text: () -> String) {
        try {
            val json = JSONObject(text())
            val frames = json.getDouble("op") - json.optDouble("ip", 0.0)
            animator.duration = (frames / json.getDouble("fr") * 1000).toLong()
            composition = json
            failure = null
        } catch (e: Exception) {
            composition = null
            failure = e
            // With no listener the failure is only kept; Lottie's view by default throws on it.
            failureListener?.onResult(e)
        }
    }
}
