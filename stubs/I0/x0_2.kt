// Stands in for the media player's BackgroundThreadStateHandler (renamed; a media class under a
// package the Compose stand-in also uses): g is the state on the background thread, d the handler
// of the foreground thread; each background update posts its result (j2.b_2), and the foreground
// state takes the last one once no update is pending.
package I0

class x0_2(@JvmField val d: j2.D_2, initial: Any?, private val onChange: (Any?) -> Unit) {
    @JvmField var g: Any? = initial
    var state: Any? = initial
        private set
    @JvmField var pending = 0

    /** Runs on the foreground thread with a background result. */
    fun onBackgroundResult(value: Any?) {
        if (pending > 0) pending--
        if (pending == 0 && value != state) {
            state = value
            onChange(value)
        }
    }
}
