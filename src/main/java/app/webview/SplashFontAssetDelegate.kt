package app.webview

import android.content.Context
import android.graphics.Typeface
import com.airbnb.lottie.FontAssetDelegate

/** Fonts for the splash animation's text layers, from the animation's asset folder. */
class SplashFontAssetDelegate(private val context: Context) : FontAssetDelegate() {
    override fun fetchFont(fontFamily: String): Typeface? =
        try {
            // The family name maps to "<family>.ttf" in that folder; a missing or unreadable file
            // throws, which yields null.
            Typeface.createFromAsset(context.assets, "lottie_animation_asset_w2n/fonts/$fontFamily.ttf")
        } catch (e: RuntimeException) {
            null
        }
}
