// Stand-in for Compose animation internals (renamed): AnimatedTransition (Transition: current and
// target state, its animations and child transitions), ChildAnimation and SegmentAnimation (its
// animations), AnimationJob (the coroutine body that runs it to its target), MainThreadTask (a body
// that runs one action), EmptyTransitionResult (an effect's empty disposal), ListenerHost (holds
// one change listener), VisibilityController (AnimatedVisibility's entries and visible flag) and
// SpecFactory.create (tween: duration in ms, with the default delay and easing).
package animation

import interaction.EventSource
import snapshot.ChangeListener

class AnimatedTransition(@JvmField var currentState: Any?, @JvmField var targetState: Any?) {
    @JvmField val animations = ArrayList<Any>()
    @JvmField val children = ArrayList<AnimatedTransition>()
}

class ChildAnimation

class SegmentAnimation

/** Moves the transition (and its children) to the target state. */
class AnimationJob(private val transition: AnimatedTransition, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        settle(transition)
        return Unit
    }

    private fun settle(transition: AnimatedTransition) {
        // Jumps straight to the target, unlike Compose's Transition, which animates there over
        // time.
        transition.currentState = transition.targetState
        transition.children.forEach(::settle)
    }
}

class MainThreadTask(private val action: () -> Any?, @Suppress("UNUSED_PARAMETER") completion: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        action()
        return Unit
    }
}

class EmptyTransitionResult {
    fun dispose() {}
}

open class ListenerHost : EventSource {
    @JvmField var listener: ChangeListener? = null

    fun addListener(listener: ChangeListener) {
        this.listener = listener
    }
}

class VisibilityEntry

class VisibilityController {
    @JvmField val entries = ArrayList<VisibilityEntry>()
    @JvmField val visible = Flag()

    class Flag {
        var isSet = false
            private set

        fun setValue(value: Boolean) {
            isSet = value
        }
    }
}

class Tween(@JvmField val durationMillis: Int, @JvmField val delayMillis: Int, @JvmField val easing: Any?)

object SpecFactory {
    /** tween(durationMillis); mask bit 2 takes the default delay (0), bit 4 the default easing. */
    @JvmStatic
    fun create(durationMillis: Int, mask: Int, easing: Any?): Tween =
        Tween(durationMillis, 0, if (mask and 4 != 0) "FastOutSlowIn" else easing)
}
