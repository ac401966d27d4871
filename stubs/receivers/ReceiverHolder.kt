// Stands in for the media player's becoming-noisy receiver (renamed): when audio output turns noisy
// (headphones unplugged) it runs [onNoisy] (the app's posted check); while settings.enabled, that
// check pauses the player through host.controller.setState(3 = reason "becoming noisy", false).
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager

class ReceiverHolder(@JvmField val host: Host, @JvmField val settings: Settings) : BroadcastReceiver() {
    @JvmField var onNoisy: Runnable? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) onNoisy?.run()
    }

    class Settings {
        @JvmField var enabled = false
    }

    class Host(@JvmField val controller: PlayControl)

    /** setState(reason, playWhenReady) as the player's updatePlayWhenReady. */
    fun interface PlayControl {
        fun setState(reason: Int, playWhenReady: Boolean)
    }
}
