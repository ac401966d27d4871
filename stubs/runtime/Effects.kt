// Stand-in for Compose runtime's DisposableEffectScope (renamed EffectScope) and the saveable state
// holder (renamed EffectOwner): saved states by key, one removed when its entry leaves.
package runtime

class EffectScope

class EffectOwner {
    @JvmField val states = HashMap<Any?, Any?>()

    fun removeState(key: Any?) {
        states.remove(key)
    }
}
