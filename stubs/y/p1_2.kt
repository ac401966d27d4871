// Stands in for Compose's tap gesture detector under a renamed name (y.p1_2.d, detectTapGestures):
// a press released within the touch slop is a tap, handed to onTap at its position (an
// android.graphics.PointF); a second tap within 300 ms goes to onDoubleTap when there is one.
package y

import android.graphics.PointF
import android.view.MotionEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.hypot

object p1_2 {
    private const val SLOP = 8f
    private const val DOUBLE_TAP_MS = 300L

    @JvmStatic fun d(scope: C0.v_2, onDoubleTap: Function1<*, *>?, onTap: Function1<*, *>, continuation: Continuation<Any?>, mask: Int): Any? {
        @Suppress("UNCHECKED_CAST")
        val body: suspend () -> Unit = { detect(scope, onDoubleTap as ((Any?) -> Any?)?, onTap as (Any?) -> Any?) }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }

    private suspend fun detect(scope: C0.v_2, onDoubleTap: ((Any?) -> Any?)?, onTap: (Any?) -> Any?) {
        var down: MotionEvent? = null
        var lastTap = Long.MIN_VALUE
        while (true) {
            val event = scope.awaitPointerEvent() ?: return
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> down = MotionEvent.obtain(event)
                MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_CANCEL -> down = null
                MotionEvent.ACTION_UP -> {
                    val start = down ?: continue
                    down = null
                    if (hypot(event.x - start.x, event.y - start.y) > SLOP) continue
                    val at = PointF(event.x, event.y)
                    if (onDoubleTap != null && event.eventTime - lastTap <= DOUBLE_TAP_MS) {
                        lastTap = Long.MIN_VALUE
                        onDoubleTap(at)
                    } else {
                        lastTap = event.eventTime
                        // Fires at once; Compose holds the first tap until the double-tap timeout
                        // passes when onDoubleTap is set.
                        onTap(at)
                    }
                }
            }
        }
    }
}
