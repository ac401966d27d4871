package app.webview

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.config.ToolbarMenuItem
import app.ui.menu.menuEntry

/** The toolbar page's title. */
fun TitleText(text: String) = Text(text, Modifier.padding(16.dp), Color.White, 22.sp)

/** The toolbar page's items in a grid: one column at the "LIST" position, else three. */
fun ItemGrid(items: List<ToolbarMenuItem>, position: String?) =
    LazyVerticalGrid(if (position == "LIST") 1 else 3) { items(items) { menuEntry(it, null) } }

/** The toolbar page's inner spacing. */
fun Modifier.applyPageStyle(): Modifier = padding(horizontal = 16.dp)

/** The colour [hex] names ("#RRGGBB" or "#AARRGGBB"), or [default] when it names none. */
fun resolveColor(hex: String?, default: Color): Color =
    try {
        // parseColor throws IllegalArgumentException on text it can't read, such as "#12345". That
        // falls back to default, as null does.
        if (hex == null) default else Color(android.graphics.Color.parseColor(hex))
    } catch (e: IllegalArgumentException) {
        default
    }
