/*
 * Coroutine body that, when run, starts a ScopeTask for the stored launcher in the stored scope
 * through E7.B_2.u and returns without waiting for it.
 */
package app.webview;

import O.c1_2;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScopeLauncher extends k7.i_2 implements Function2<Object, Object, Object> {
    public final CoroutineScope scope;
    public final c1_2 launcher;

    public ScopeLauncher(CoroutineScope scope, c1_2 launcher, Continuation<Object> continuation) {
        super(2, continuation);
        this.scope = scope;
        this.launcher = launcher;
    }

    @Override
    public final Continuation<Object> create(Object obj, Continuation<Object> continuation) {
        // The new instance copies scope and launcher and is tied to the given continuation.
        return new ScopeLauncher(scope, launcher, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScopeLauncher scopeLauncher = (ScopeLauncher) create(obj, (Continuation<Object>) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The result of invokeSuspend is dropped, so the caller always sees Unit.
        scopeLauncher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        h2.g_2.V(result);
        // Each run makes a new ScopeTask and passes null as its second argument.
        ScopeTask task = new ScopeTask(launcher, null);
        E7.B_2.u(scope, null, null, task, 3);
        return kotlin.Unit.INSTANCE;
    }
}
