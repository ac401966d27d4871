package webapp

import unnamed.PlayerLauncher

/** Asks the ad manager to load a full-screen (kind 0) or reward (kind 1) ad described by [payload]. */
class AdLoadTask(private val manager: PlayerLauncher, private val payload: String, private val kind: Int) : Runnable {
    /**
     * Loads on whichever thread runs it; PlayerLauncher.handler posts to the main looper.
     */
    override fun run() = manager.load(kind, payload)
}
