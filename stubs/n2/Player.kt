// Stands in for the media player's ExoPlayerImpl and its parts (renamed): B_2 the player (g0 its
// playback info, I pending operation acks, J/K a pending discontinuity and its reason, h0/i0 the
// masking index and position, p the media source holders, o a scratch Period, D the current item
// index, Y the playback info update, T the video output, a0 skip-silence, m its event listeners),
// Z_2 PlaybackInfo (a timeline, b period id, d requested content position, s position, in µs),
// e0_2 PlaylistTimeline (h its child timelines), y_2 a media source holder snapshot (b its
// timeline), w_2 the player's component listener (l the player), v_2 the skip-silence event and
// q_2 a function (as Guava's).
package n2

import g2.O_2
import java.util.concurrent.CopyOnWriteArrayList

class Z_2(@JvmField val a: O_2, @JvmField val b: PeriodId, @JvmField val d: Long, @JvmField val s: Long) {
    /** MediaPeriodId: a the period uid, an ad when adGroup is not -1 (b). */
    data class PeriodId(@JvmField val a: Any?, @JvmField val adGroup: Int = -1) {
        fun b(): Boolean = adGroup != -1
    }
}

class e0_2(@JvmField val h: Array<O_2>) : O_2() {
    override fun windowCount(): Int = h.sumOf { it.windowCount() }

    override fun g(uid: Any?, period: O_2.Period): O_2.Period {
        var windows = 0
        for (child in h) {
            try {
                child.g(uid, period)
                period.c += windows
                return period
            } catch (_: IllegalArgumentException) {
                windows += child.windowCount()
            }
        }
        throw IllegalArgumentException("no period $uid")
    }
}

fun interface q_2 {
    fun apply(input: Any?): Any?
}

class y_2(@JvmField val uid: Any?, @JvmField var b: O_2)

class w_2(@JvmField val l: B_2)

class v_2(@JvmField val a: Boolean)

class B_2(@JvmField var g0: Z_2) {
    @JvmField var I = 0
    @JvmField var J = 0
    @JvmField var K = false
    @JvmField var h0 = -1
    @JvmField var i0 = 0L
    @JvmField val p = ArrayList<y_2>()
    @JvmField val o = O_2.Period()
    @JvmField var a0 = false
    @JvmField val m = Events()
    var videoOutput: Any? = null
        private set

    /** The player's listeners: e(flag, event) hands an event to each. */
    class Events {
        @JvmField val listeners = CopyOnWriteArrayList<(Int, Any?) -> Unit>()

        fun e(flag: Int, event: Any?) {
            for (listener in listeners) listener(flag, event)
        }
    }

    /**
     * Gives h0 unchanged, -1 when no masking index is set; ExoPlayerImpl's
     * getCurrentMediaItemIndex turns an unset index into 0.
     */
    fun D(): Int = if (g0.a.p()) h0 else g0.a.g(g0.b.a, o).c

    fun T(output: Any?) {
        videoOutput = output
    }

    /**
     * Takes [info]; tells the listeners of a changed timeline (event 0, with the change reason) and
     * of a position discontinuity (event 11, with its reason).
     */
    fun Y(info: Z_2, timelineChangeReason: Int, positionDiscontinuity: Boolean, discontinuityReason: Int,
          discontinuityWindowStartPositionUs: Long, oldMaskingMediaItemIndex: Int) {
        val old = g0
        g0 = info
        if (old.a != info.a) m.e(0, timelineChangeReason)
        if (positionDiscontinuity) m.e(11, discontinuityReason)
    }
}
