package app.webview;

import android.webkit.WebView;

import app.ui.callback.WebAppController;

/** The page's small actions the coroutine bodies call, and the load timer TimeoutCheck reads. */
public final class AppActions {
    /** Set while a page load is timed; timerStart is when it began (ms). */
    public static boolean timerActive;
    public static long timerStart;

    private AppActions() {}

    /** Loading is over: the flag drops and the refresh indicator stops. */
    public static void finishLoading(WebAppController host) {
        host.setLoading(false);
        host.getLoadingStateHolder().isRefreshing().setValue(false);
    }

    /** Forgets the pages visited, in the WebView and in the history the controller keeps. */
    public static void clearState(WebAppController host) {
        WebView webView = host.getWebView();
        if (webView != null) webView.clearHistory();
        host.getWebHistory().getUrls().clear();
    }

    /** Loads the page again (or [url] when given). */
    public static void updatePage(WebAppController host, String url, String fallback) {
        PageActionsKt.loadUrl(host, url, fallback);
    }

    public static void loadPage(WebView webView, String url) {
        if (webView != null) webView.loadUrl(url);
    }

    public static void updateVisibility(R.Y_2<Boolean> state, boolean visible) {
        state.setValue(visible);
    }

    public static void setDialogShown(R.Y_2<Boolean> state, boolean shown) {
        state.setValue(shown);
    }
}
