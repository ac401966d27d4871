package app.ui.callback

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import androidx.activity.ComponentActivity
import androidx.activity.result.PickerLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.sheet.ActionSheetModel

/**
 * The page's pickers: photos and videos through the media picker, anything else as documents.
 * What they return answers the page's file request, whose action sheet is kept here.
 */
class Pickers(activity: ComponentActivity) {
    /**
     * Both pickers answer through answer(), so whichever returns closes the one open request.
     */
    @JvmField val mediaPicker = PickerLauncher(activity, MediaStore.ACTION_PICK_IMAGES) { answer(it) }
    @JvmField val filePicker = PickerLauncher(activity, Intent.ACTION_OPEN_DOCUMENT) { answer(it) }

    /** The open request's callback, and its action sheet: shown, its buttons and their outcome. */
    private var callback: ValueCallback<Array<Uri>>? = null
    val sheetShown: MutableState<Boolean> = mutableStateOf(false)
    var sheet = O.c1_2()
    val model = ActionSheetModel()
    val refresh = b7.b_2()
    val showImage: MutableState<Boolean> = mutableStateOf(false)
    val showVideo: MutableState<Boolean> = mutableStateOf(false)
    val showFiles: MutableState<Boolean> = mutableStateOf(true)

    /** Shows the sheet for [callback]; the photo and video buttons show when [acceptTypes] take them (no types take all). */
    fun request(callback: ValueCallback<Array<Uri>>, acceptTypes: Array<String>) {
        // Replaces any callback still open, so only the newest request gets an answer.
        this.callback = callback
        val types = acceptTypes.filter { it.isNotBlank() }
        fun takes(kind: String) = types.isEmpty() || types.any { it.startsWith("$kind/") || it == "*/*" }
        showImage.value = takes("image")
        showVideo.value = takes("video")
        showFiles.value = true
        sheet = O.c1_2(true)
        sheetShown.value = true
    }

    /** Hands [uris] to the page, null when nothing was picked; the request is then closed. */
    fun answer(uris: List<Uri>?) {
        // An empty pick is sent as null, so the WebView still hears that nothing was chosen.
        callback?.onReceiveValue(uris?.takeIf { it.isNotEmpty() }?.toTypedArray())
        // Cleared so a later result cannot answer the same request twice.
        callback = null
    }
}
