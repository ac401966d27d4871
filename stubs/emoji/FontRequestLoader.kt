// Stands in for emoji2's FontRequestEmojiCompatConfig metadata loader (renamed): it fetches the
// emoji font through [fetcher] (the font provider request), and a loading task hands the built
// metadata, or the failure, to loaderCallback under [lock]; cleanUp drops the callback.
package emoji

import android.content.Context
import android.net.Uri
import emojidata.EmojiMetadata

/** A fetched font file, as FontsContractCompat.FontInfo: its URI and result code (0 is OK). */
class FontInfo(@JvmField val uri: Uri, @JvmField val resultCode: Int)

class FontRequestLoader(@JvmField val context: Context, private val fetcher: (Context) -> FontInfo) {
    @JvmField val lock = Any()
    @JvmField var loaderCallback: LoaderCallback? = null

    fun retrieveFontInfo(): FontInfo = fetcher(context)

    fun cleanUp() {
        synchronized(lock) { loaderCallback = null }
    }

    abstract class LoaderCallback {
        abstract fun onLoaded(metadata: EmojiMetadata)

        abstract fun onFailed(error: Throwable?)
    }
}
