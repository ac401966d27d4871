// Stand-in for Compose foundation's interaction source (renamed EventSource) and the disposal an
// effect returns after listening to it (InteractionCallback kind 10: drops the source's listener).
package interaction

import animation.ListenerHost

interface EventSource

class InteractionCallback(private val kind: Int, private val target: Any?) {
    fun dispose() {
        check(kind == 10) { "unknown callback $kind" }
        (target as ListenerHost).listener = null
    }
}
