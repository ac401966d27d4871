package app.ui.callback

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.result.PickerLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The page's pickers: photos and videos through the media picker, anything else as documents. */
class Pickers(activity: ComponentActivity) {
    /** What the last picker returned. */
    val picked: MutableState<List<Uri>> = mutableStateOf(emptyList())
    @JvmField val mediaPicker = PickerLauncher(activity, MediaStore.ACTION_PICK_IMAGES) { picked.value = it }
    @JvmField val filePicker = PickerLauncher(activity, Intent.ACTION_OPEN_DOCUMENT) { picked.value = it }
}
