/*
 * Shows an image loaded from the app's assets and composes the main web app screen.
 * AssetImageContent turns the asset named by a state into a painter, and shows a bundled drawable
 * when there is no name or the asset cannot be loaded. WebAppScreenContent stacks the page,
 * routes, sheets and handlers around one shared controller. Its Boolean state drives the effect
 * that ends loading and dismisses the splash. A second flag in the controller's pickers shows the
 * file chooser sheet.
 */
package app.webview

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.core.graphics.drawable.toBitmap
import app.ui.callback.WebAppController
import java.io.IOException
import kotlinx.coroutines.launch

@Composable
fun AssetImageContent(host: WebAppController, fileName: MutableState<String?>) {
    // The painter is rebuilt only when the file name changes. A null name, an empty name, an
    // IOException or a stream that does not decode all give null.
    val assetPainter = remember(fileName.value) {
        if (fileName.value != null) {
            val name = fileName.value!!
            val assetManager = host.context.assets
            val drawable = try {
                if (name != "") {
                    // use closes the asset stream after decoding, even when decoding throws.
                    assetManager.open(name).use { inputStream -> Drawable.createFromStream(inputStream, null) }
                } else {
                    null
                }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            // The Drawable is rasterised to a bitmap so Compose can draw it as an ImageBitmap.
            if (drawable != null) BitmapPainter(drawable.toBitmap().asImageBitmap()) else null
        } else {
            null
        }
    }
    // Falls back to the bundled drawable when no asset image could be loaded
    val painter: Painter = assetPainter ?: painterResource(2131230881)
    // RoundedCornerShape(3) rounds the corners by 3 percent of the size, and Crop fills the bounds
    // by cutting off overflow.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .clip(RoundedCornerShape(3)),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun WebAppScreenContent(appState: WebAppController, state: MutableState<Boolean>) {
    UiHelper.ControllerEffects(appState)
    PageContent(appState) { AppActions.HostPanel(appState, 0, Modifier.fillMaxSize(1f), currentComposer, 0) }
    RouteContent(appState, state)
    ScreenSheets(appState)
    // Remembered per controller so the exit handler gets the same lambda on each recomposition;
    // invoking it sets the flag to false.
    val onAction = remember(appState) { { state.value = false } }
    AppHolder.ExitHandler(false, onAction)
    // When the page-ready flag turns, loading ends (ReadyCoroutine) and the splash leaves after splashTiming.
    DisposableEffect(state.value) {
        E7.B_2.u(appState.coroutineScope, null, null, ReadyCoroutine(appState, state, null), 3)
        // The dismissal is launched only when the flag is true; a null splashTiming counts as 0.
        if (state.value) appState.coroutineScope.launch { SplashScreenDismisser((appState.appConfig.splashTiming ?: 0).toLong(), appState).dismiss() }
        onDispose { }
    }
    // The file chooser's action sheet while the page waits for files.
    val pickers = appState.pickers
    // Keying on the flag disposes and rebuilds the sheet content each time it opens or closes.
    key(pickers.sheetShown.value) {
        if (pickers.sheetShown.value) Column {
            // BottomSheetContent yields a function that is applied to the Column's scope.
            BottomSheetContent(pickers.showImage, pickers.model, appState, appState.coroutineScope, pickers.sheet, pickers.sheetShown, pickers.showVideo, pickers.showFiles)(this)
        }
    }
    AppHolder.BackPress(appState)
    AppHolder.BarEffects(appState, state)
}
