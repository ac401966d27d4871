// Stands in for androidx.compose.ui.unit (AAR only): dp and sp sizes.
package androidx.compose.ui.unit

@JvmInline
value class Dp(val value: Float) {
    /**
     * Prints 4.0dp, unlike Compose's Dp, which prints 4.0.dp.
     */
    override fun toString() = "${value}dp"
}

@JvmInline
value class TextUnit(val value: Float) {
    override fun toString() = "${value}sp"
}

val Int.dp get() = Dp(toFloat())
val Float.dp get() = Dp(this)
val Int.sp get() = TextUnit(toFloat())
