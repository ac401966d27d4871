// Stands in for the media player's MediaMetricsListener (renamed): d is the platform playback
// session that the player's track, network and error events are reported to.
package o2

import android.media.metrics.PlaybackSession

class j(@JvmField val d: PlaybackSession)
