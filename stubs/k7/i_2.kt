// Stands in for kotlin.coroutines.jvm.internal.SuspendLambda (internal to the stdlib) under its
// renamed name: the base of the coroutine bodies. create makes a fresh body bound to a completion;
// resumeWith runs invokeSuspend again with the result (a failure in the stdlib's raw form, which
// h2.g_2.V rethrows) and hands its outcome to the completion unless it suspended.
package k7

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class i_2(arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    abstract fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?>

    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result.exceptionOrNull()?.let { RawFailure.of(it) } ?: result.getOrNull())
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // Resumes the completion directly, with no releaseIntercepted and no loop over nested
        // bodies as in the stdlib.
        completion!!.resumeWith(outcome)
    }
}
