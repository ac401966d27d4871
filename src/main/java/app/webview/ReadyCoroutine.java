/*
 * Coroutine body that finishes loading on the host only when the boolean state is true; invoke
 * creates a fresh instance for the given continuation, runs invokeSuspend once and returns Unit.
 */
package app.webview;

import app.ui.callback.WebAppController;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ReadyCoroutine extends k7.i_2 implements Function2<Object, Object, Object> {
    public final WebAppController host;
    public final R.Y_2 state;

    public ReadyCoroutine(WebAppController webAppController, R.Y_2 state, Continuation<Object> continuation) {
        super(2, continuation);
        this.host = webAppController;
        this.state = state;
    }

    @Override
    public final Continuation<Object> create(Object obj, Continuation<Object> continuation) {
        return new ReadyCoroutine(host, state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReadyCoroutine coroutine = (ReadyCoroutine) create(obj, (Continuation<Object>) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        h2.g_2.V(result);
        // The state must hold a Boolean: a null value makes the unboxing throw, and false leaves
        // the host untouched.
        if (((Boolean) state.getValue()).booleanValue()) {
            AppActions.finishLoading(host);
        }
        return kotlin.Unit.INSTANCE;
    }
}
