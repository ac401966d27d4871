// Stands in for androidx.compose.ui.input.pointer.PointerInputEventHandler (AAR only): the body of
// a pointerInput modifier, run as a suspending call on the pointer input scope (C0.v_2).
package androidx.compose.ui.input.pointer

import kotlin.coroutines.Continuation

fun interface PointerInputEventHandler {
    fun invoke(scope: C0.v_2, continuation: Continuation<Any?>): Any?
}
