/*
 * Coroutine body that, when the host has a cookieManager, builds a C.Z_2 callback from the web
 * view and loaded states and constructs an X6.e_2 from the manager and that callback.
 */
package app.webview;

import app.ui.callback.WebAppController;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ShowDialogLauncher extends k7.i_2 implements Function2<Object, Object, Object> {
    public final WebAppController host;
    public final R.Y_2 webViewState;
    public final R.Y_2 loadedState;

    public ShowDialogLauncher(WebAppController webAppController, R.Y_2 webViewState, R.Y_2 loadedState, Continuation<Object> continuation) {
        super(2, continuation);
        this.host = webAppController;
        this.webViewState = webViewState;
        this.loadedState = loadedState;
    }

    @Override
    public final Continuation<Object> create(Object obj, Continuation<Object> continuation) {
        // The same two state holders go to the new instance, so every copy shares them.
        R.Y_2 m = this.webViewState;
        R.Y_2 n = this.loadedState;
        return new ShowDialogLauncher(host, m, n, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a new instance rather than running this one.
        ShowDialogLauncher launcher = (ShowDialogLauncher) create(obj, (Continuation<Object>) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        launcher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        h2.g_2.V(result);
        X6.f_2 handler = host.cookieManager;
        // With no cookieManager the body does nothing and still returns Unit.
        if (handler != null) {
            C.Z_2 callback = new C.Z_2(13, webViewState, loadedState);
            new X6.e_2(handler, callback);
        }
        return kotlin.Unit.INSTANCE;
    }
}
