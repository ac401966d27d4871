package app.webview

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A coroutine body (the renamed SuspendLambda form the launch helpers take) whose work is a plain
 * suspend function: the first run starts [work] with this body as its continuation, the resume
 * after a suspension ends the body.
 */
abstract class SuspendTask(completion: Continuation<Any?>?) : k7.i_2(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Guards the single start: the first invokeSuspend runs work, and the resume after a
     * suspension only finishes the body.
     */
    private var started = false

    abstract suspend fun work()

    /**
     * create makes a fresh copy before running it, so each launch gets its own started flag.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as Continuation<Any?>) as SuspendTask).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        h2.g_2.V(result)
        if (!started) {
            started = true
            // On suspension this body is work's continuation, so the later resume re-enters
            // invokeSuspend with started set and returns Unit.
            if ((::work).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }
}

/** Hides the sheet whose state it holds (ScopeLauncher starts it in another scope). */
class ScopeTask(private val sheet: O.c1_2, completion: Continuation<Any?>?) : SuspendTask(completion) {
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = ScopeTask(sheet, completion)

    override suspend fun work() = sheet.c()
}
