// Stands in for the media player's internals (renamed): v_2 PlaybackInfoUpdate (c operation acks,
// d position discontinuity, e its reason, f the new playback info, an n2.Z_2) and D_2 a wake or
// Wi-Fi lock manager whose lock n is released off the main thread.
package i3

class v_2(@JvmField val f: Any?) {
    @JvmField var c = 0
    @JvmField var d = false
    @JvmField var e = 0
}

class D_2(@JvmField var n: Any?)
