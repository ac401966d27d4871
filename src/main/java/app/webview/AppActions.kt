package app.webview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import app.ui.callback.WebAppController

/**
 * The page's small composables, called by the decompiled bodies with their composer and flags;
 * each registers its restart block (the app/webview *Block classes) as its recompose scope.
 */
object AppActions {
    /** A status line: [text] at [level] (bit 0 of [defaults] leaves it at 0). */
    @JvmStatic fun StatusText(level: Int, text: String, enabled: Boolean, composer: R.G_2, changed: Int, defaults: Int) {
        val node = I0.E0("Text", text)
        // Bit 0 of defaults means level was omitted, so 0 replaces it; e.g. defaults 1 with level
        // 3 gives 0.
        node.attrs["level"] = if (defaults and 1 != 0) 0 else level
        node.attrs["enabled"] = enabled
        composer.emit(node)
        // The restart block keeps the original level and defaults, so a recomposition masks them
        // the same way.
        composer.t()?.d = SizeBlock(level, text, enabled, changed, defaults)
    }

    /** A tab's label, marked when selected. */
    @JvmStatic fun TagLabel(tag: String, selected: Boolean, composer: R.G_2, changed: Int) {
        composer.emit(I0.E0("Text", tag)).attrs["selected"] = selected
        composer.t()?.d = DualBlock(tag, selected, changed)
    }

    /** A tab: a weighted box holding its label. */
    @JvmStatic fun ContentItem(label: String, selected: Boolean, tag: String, weight: Float, composer: R.G_2, changed: Int) {
        Box(Modifier.then("weight(${C.num(weight)})").then("tab($tag)")) { TagLabel(label, selected, composer, 0) }
        composer.t()?.d = ContentBlock(label, selected, tag, weight, changed)
    }

    /** The tab bar at [position]: one tab per entry, [selected] marking one. */
    @JvmStatic fun ItemBar(entries: List<*>, selected: Int?, position: String, composer: R.G_2, changed: Int, defaults: Int) {
        Row(Modifier.then("tabs($position)")) {
            // A tab is selected by index; a null or out-of-range selected marks none. Every tab
            // gets weight 1f and position as its tag.
            entries.forEachIndexed { i, entry -> ContentItem(entry.toString(), i == selected, position, 1f, composer, 0) }
        }
    }

    /** The page's background: [modifier] as it is. */
    @JvmStatic fun pageBackground(modifier: i0.l_2): i0.l_2 = modifier

    /** The controller's content in a box of [modifier]; [kind] names the panel. */
    @JvmStatic fun HostPanel(host: WebAppController, kind: Int, modifier: i0.l_2, composer: R.G_2, changed: Int) {
        Box(modifier.then("panel($kind)")) { UiHelper.ControllerContent(host, host.mainContent) }
        composer.t()?.d = ModifierBlock(host, kind, modifier, changed)
    }

    /** A titled column over the controller's content; the title at [textSize] sp. */
    @JvmStatic fun TitledPanel(title: String, host: WebAppController, textSize: Float, composer: R.G_2, changed: Int) {
        Column {
            Text(title, fontSize = TextUnit(textSize))
            HostPanel(host, 0, Modifier, composer, 0)
        }
        composer.t()?.d = ToggleBlock(title, host, textSize, changed, 0)
    }

    @JvmStatic fun setDialogShown(state: MutableState<Boolean>, shown: Boolean) { state.value = shown }

    @JvmStatic fun updateVisibility(state: MutableState<Boolean>, visible: Boolean) { state.value = visible }

    /** Set while a page load is timed (TimeoutCheck reads it); timerStart is when it began (ms). */
    @JvmField var timerActive: Boolean = false
    /**
     * In milliseconds; it starts at 0 before any load is timed.
     */
    @JvmField var timerStart: Long = 0L

    /** Loading is over: the flag drops, the refresh indicator stops and the page counts as ready. */
    @JvmStatic fun finishLoading(host: WebAppController) {
        // The flag drops before the ready event is emitted, so anything reacting to that event
        // sees loading over.
        host.isLoading = false
        host.loadingStateHolder.isRefreshing.value = false
        host.webViewContainer?.events?.tryEmit(true)
    }

    /** Forgets the pages visited, in the WebView and in the history the controller keeps. */
    @JvmStatic fun clearState(host: WebAppController) {
        // Both histories are cleared together, so back navigation and the kept URL list stay in
        // step.
        host.getWebView()?.clearHistory()
        host.webHistory.urls.clear()
    }

    /** Loads the page again ([url] when given). */
    @JvmStatic fun updatePage(host: WebAppController, url: String?, fallback: String?) = loadUrl(host, url, fallback)

    @JvmStatic fun loadPage(webView: android.webkit.WebView?, url: String) {
        // A null WebView makes this do nothing.
        webView?.loadUrl(url)
    }
}
