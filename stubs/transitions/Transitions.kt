// Stand-in for Compose animation's fadeIn/fadeOut (renamed FadeTransitions.enter/exit) and the
// AnimatedContent transition scope, whose targetState() is the state being animated to.
package transitions

import animation.Tween

class ContentTransitionScope(private val target: Any?) {
    fun targetState(): Any? = target
}

/** A fade in (enter) or out of the content, timed by spec. */
class Fade(@JvmField val spec: Tween, @JvmField val entering: Boolean)

object FadeTransitions {
    @JvmStatic
    fun enter(spec: Tween) = Fade(spec, true)

    @JvmStatic
    fun exit(spec: Tween) = Fade(spec, false)
}
