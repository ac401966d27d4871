// Stands in for media3's Player.Listener under a renamed name (g2.I_2): k hears the playback state
// (4 is STATE_ENDED).
package g2

interface I_2 {
    fun k(playbackState: Int) {}
}
