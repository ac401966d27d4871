/*
 * Draws a full-screen Compose page from a ColorOption: an optional title, a grid of the first
 * section's items, the item's menu list and, when the download manager allows it, a separate
 * download button. Regular menu items report clicks through onClick, while the download button
 * gets its own remembered handler built from the controller. Bottom paddings depend on the
 * download settings and on compact.
 */
package app.webview

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.config.ColorOption
import app.config.ToolbarMenuItem
import app.ui.callback.WebAppController
import app.ui.menu.MenuItemList

class ToolbarContent(private val menuItem: ColorOption, private val pageState: WebAppController, private val compact: Boolean, private val onClick: (ToolbarMenuItem) -> Unit, private val stateHolder: R.Y_2<Boolean>) {

    @Composable
    fun content() {
        val sections = menuItem.sections

        Column(
            modifier = Modifier.fillMaxSize().background(resolveColor(menuItem.color, Color.Black), RectangleShape).applyPageStyle(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A page without a title shows none.
            menuItem.title?.let { TitleText(text = it) }

            Column(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
                // Only the first section is shown; null items are dropped, and missing sections
                // give an empty grid.
                val items = sections?.firstOrNull()?.items?.filterNotNull() ?: emptyList()
                val position = sections?.firstOrNull()?.position
                ItemGrid(items, position)
            }

            // No bottom padding only when the download settings are present and enabled
            val bottomPadding = if (pageState.appConfig.DOWNLOAD_MANAGER?.settings?.enabled != false) {
                // Reached for true or null; for example null fails this check and gives 50, while
                // true gives 0.
                if (pageState.appConfig.DOWNLOAD_MANAGER?.settings?.enabled != null) 0 else 50
            } else {
                50
            }
            // The menu list is drawn only when menuItems is not null; otherwise the box stays
            // empty.
            Box(modifier = Modifier.padding(bottom = bottomPadding.dp), contentAlignment = Alignment.TopCenter) {
                val menuItems = menuItem.menuItems
                if (menuItems != null) {
                    MenuItemList(menuItems, onItemClick = onClick)
                }
            }

            if (pageState.appConfig.DOWNLOAD_MANAGER?.settings?.enabled == true
                && pageState.appConfig.DOWNLOAD_MANAGER?.settings?.showButton == true
            ) {
                val toolbarMenu = pageState.appConfig.DOWNLOAD_MANAGER?.settings
                // The download screen is opened by this URL, which carries the settings' title and
                // title bar colors as query parameters.
                val downloadUrl = "w2n://download-screen?title=${toolbarMenu?.title}&titleBarBgColor=${toolbarMenu?.titleBarBgColor}" +
                        "&titleBarContentColor=${toolbarMenu?.titleBarContentColor}"
                // Sizes are clamped and missing ones become 0; for example textSize 20 becomes 15,
                // and iconSize 140 becomes 100.
                val downloadItem = ToolbarMenuItem(
                    toolbarMenu?.text,
                    (toolbarMenu?.textSize ?: 0).coerceIn(0, 15),
                    toolbarMenu?.icon,
                    (toolbarMenu?.iconSize ?: 0).coerceIn(0, 100),
                    toolbarMenu?.textColor,
                    toolbarMenu?.backgroundColor,
                    downloadUrl
                )
                // Compact layouts leave 50 dp below the download button, others 25 dp.
                Box(modifier = Modifier.padding(bottom = (if (compact) 50 else 25).dp), contentAlignment = Alignment.TopCenter) {
                    // The handler is remembered with downloadItem and pageState as keys, so a
                    // change in either builds a new one.
                    MenuItemList(
                        listOf(downloadItem),
                        onItemClick = remember(downloadItem, pageState) { C.Z_2(15, downloadItem, pageState) }
                    )
                }
            }
        }

        BackHandler(enabled = false, onBack = remember(pageState) { BackAction(pageState, stateHolder, 2) })
    }
}
