/*
 * Coroutine body that clears the host's state: invoke builds a fresh copy tied to the given
 * continuation and runs its invokeSuspend, which hands the incoming result to h2.g_2.V and then
 * calls AppActions.clearState on the stored host.
 */
package app.webview;

import app.ui.callback.WebAppController;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ClearCoroutine extends k7.i_2 implements Function2<Object, Object, Object> {
    public final WebAppController host;

    public ClearCoroutine(WebAppController webAppController, Continuation<Object> continuation) {
        super(2, continuation);
        this.host = webAppController;
    }

    @Override
    public final Continuation<Object> create(Object obj, Continuation<Object> continuation) {
        return new ClearCoroutine(host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearCoroutine coroutine = (ClearCoroutine) create(obj, (Continuation<Object>) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The value returned by invokeSuspend is dropped, so invoke always returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        h2.g_2.V(result);
        AppActions.clearState(host);
        return kotlin.Unit.INSTANCE;
    }
}
