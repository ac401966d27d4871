/*
 * Coroutine body that loads the host's current screen into the stored WebView: it reads
 * getCurrentScreen and, when that is non-null, calls AppActions.loadPage with the WebView from
 * webViewState and then sets loadedState to true.
 */
package app.webview;

import android.webkit.WebView;

import app.ui.callback.WebAppController;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public final class WebViewLoader extends k7.i_2 implements Function2<Object, Object, Object> {
    public final WebAppController host;
    public final R.Y_2 webViewState;
    public final R.Y_2 loadedState;

    public WebViewLoader(WebAppController webAppController, R.Y_2 webViewState, R.Y_2 loadedState, Continuation<Object> continuation) {
        super(2, continuation);
        this.host = webAppController;
        this.webViewState = webViewState;
        this.loadedState = loadedState;
    }

    @Override
    public final Continuation<Object> create(Object obj, Continuation<Object> continuation) {
        R.Y_2 m = this.webViewState;
        R.Y_2 n = this.loadedState;
        return new WebViewLoader(host, m, n, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke creates a new loader for its continuation; this instance only supplies the
        // captured host and states.
        WebViewLoader loader = (WebViewLoader) create(obj, (Continuation<Object>) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        h2.g_2.V(result);
        String s = host.getCurrentScreen();
        // A null screen leaves loadedState unchanged, so it turns true only after a load call.
        if (s != null) {
            // The cast assumes webViewState holds a WebView or null.
            WebView w = (WebView) webViewState.getValue();
            AppActions.loadPage(w, s);
            loadedState.setValue(Boolean.valueOf(true));
        }
        return kotlin.Unit.INSTANCE;
    }
}
