// Stands in for the Compose runtime's composer and state classes under their renamed names (R.*):
// G_2 is the Composer, k.a its Empty marker, q_2 the node Updater, r0_2 a RecomposeScope, l0_2 the
// composition-local map, y_2 a DisposableEffectResult, V0_2 State, Y_2 MutableState, e0_2
// MutableIntState. No compiler plugin: bodies run when called, remembered values sit in a slot
// list in call order, and emitted nodes are recorded into a tree (I0.E0) rooted at [G_2.root].
package R

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.util.WeakHashMap

/** Composer.Empty: what [G_2.N] returns for a slot nothing was remembered in yet. */
object k {
    @JvmField val a: Any = object : Any() { override fun toString() = "Empty" }
}

/** A composition: runs its content directly, keeps remembered values and records the node tree. */
class G_2(@JvmField val context: Context?) {
    private var slots = ArrayList<Any?>()
    private var cursor = 0
    private val stack = ArrayList<I0.E0>()
    private var content: (() -> Unit)? = null
    private var composing = false
    private var dirty = false
    internal val reads = HashSet<V0_2<*>>()
    internal val effects = ArrayList<Disposer>()
    internal val views = ArrayList<View>()
    internal val shown = HashSet<View>()

    /** The tree recorded by the last composition. */
    @JvmField var root = I0.E0("Root")
    /** True while the first composition runs (nodes are created, not reused). */
    @JvmField var S = true
    /** Key hash of the current position: the node count so far. */
    @JvmField var T = 0L
    /** The node being filled in (the innermost open node). */
    @JvmField var a_3: I0.E0 = root

    interface Disposer { fun dispose() }

    /** Runs [content] as this composition's body, recording a fresh tree. */
    fun compose(content: () -> Unit): G_2 {
        this.content = content
        if (context != null) byContext[context] = this
        live.add(this)
        recompose()
        return this
    }

    /** Runs the content again with the remembered values kept. */
    fun recompose() {
        val body = content ?: return
        var rounds = 0
        do {
            dirty = false
            val outer = current
            current = this
            composing = true
            cursor = 0
            T = 0
            reads.clear()
            root = I0.E0("Root")
            a_3 = root
            stack.clear()
            stack.add(root)
            shown.clear()
            try {
                body()
                // Views whose AndroidView was not composed this time leave the screen.
                views.filter { it !in shown }.forEach { (it.parent as? ViewGroup)?.removeView(it) }
                views.retainAll(shown)
            } finally {
                composing = false
                current = outer
                S = false
            }
        } while (dirty && ++rounds < 10)
    }

    /** Leaves the composition: effects are disposed and added views removed. */
    fun dispose() {
        effects.asReversed().forEach { it.dispose() }
        effects.clear()
        views.forEach { (it.parent as? ViewGroup)?.removeView(it) }
        views.clear()
        live.remove(this)
        if (context != null && byContext[context] === this) byContext.remove(context)
    }

    internal fun stateChanged(state: V0_2<*>) {
        if (state !in reads) return
        if (composing) { dirty = true; return }
        // A write recomposes at once on the main thread here, where Compose defers recomposition
        // to the next frame.
        if (Looper.myLooper() == Looper.getMainLooper()) recompose()
        else Handler(Looper.getMainLooper()).post { recompose() }
    }

    // ---- remembered values (slots in call order)
    /** rememberedValue */
    fun N(): Any? {
        if (cursor == slots.size) slots.add(k.a)
        return slots[cursor++]
    }

    /** updateRememberedValue: stores [value] in the slot last read by [N]. */
    fun j0(value: Any?) {
        slots[cursor - 1] = value
    }

    /** A keyed group's remembered values, kept apart from the slots around it. */
    private class Group(val key: Any?) {
        val slots = ArrayList<Any?>()
    }

    /**
     * Runs [body] in a group of its own under [key] (the runtime's key()): its remembered values
     * stay with the group, and when the key at this position changes, the old group is forgotten
     * and its effects are disposed, as when content leaves the composition.
     */
    fun <X> group(key: Any?, body: () -> X): X {
        var group = N() as? Group
        // Only the key last seen at this position matches, so reordered keys lose their values and
        // effects here, while the runtime moves a keyed group with its state.
        if (group == null || group.key != key) {
            group?.let { forget(it) }
            group = Group(key)
            j0(group)
        }
        val outerSlots = slots
        val outerCursor = cursor
        slots = group.slots
        cursor = 0
        try { return body() } finally { slots = outerSlots; cursor = outerCursor }
    }

    private fun forget(group: Group) {
        for (slot in group.slots.asReversed()) {
            if (slot is Group) forget(slot) else if (slot is Disposer && effects.remove(slot)) slot.dispose()
        }
    }

    /** changed: true when [value] differs from the one stored at this position last time. */
    fun h(value: Any?): Boolean {
        val old = N()
        if (old == value && old !== k.a) return false
        j0(value)
        return true
    }

    /** shouldExecute: this composer never skips, so bodies always run. */
    fun Q(flags: Int, changed: Boolean): Boolean = true
    /** skipToGroupEnd: nothing to skip, as bodies always run. */
    fun T() {}
    /** startReplaceGroup */
    fun Y(key: Int) {}
    /** startRestartGroup */
    fun a0(key: Int): G_2 = this
    /** endRestartGroup: a scope whose block re-runs the group. */
    fun t(): r0_2? = r0_2(this)

    // ---- nodes
    /** startNode */
    fun c0() {}
    /** createNode: the factory's node joins the current node's children and is filled next. */
    fun k(factory: I0.z_2) = push(factory.invoke())
    /** useNode: this composer rebuilds its tree, so a reused position gets a fresh node too. */
    fun m0() = push(I0.E0("Layout"))
    /** end: closes a group; with [isNode] also the innermost node. */
    fun p(isNode: Boolean) {
        if (isNode && stack.size > 1) {
            stack.removeAt(stack.size - 1)
            a_3 = stack.last()
        }
    }

    fun push(node: I0.E0) {
        T++
        a_3.children.add(node)
        stack.add(node)
        a_3 = node
    }

    /** Adds a leaf node to the current node. */
    fun emit(node: I0.E0): I0.E0 {
        T++
        a_3.children.add(node)
        return node
    }

    /** Runs [body] with [node] as the current node. */
    fun <X> inside(node: I0.E0, body: () -> X): X {
        push(node)
        try { return body() } finally { p(true) }
    }

    // ---- composition locals
    private val locals = l0_2()
    /** currentCompositionLocalMap */
    fun l(): l0_2 = locals
    /** consume: the provided value, or the local's default. */
    fun j(local: androidx.compose.runtime.CompositionLocal<*>): Any? =
        if (locals.containsKey(local)) locals[local] else local.defaultValue()

    // ---- the same members under their real names
    fun startRestartGroup(key: Int) = a0(key)
    /**
     * Never null here, where the runtime returns null for a restart group that nothing can
     * invalidate.
     */
    fun endRestartGroup() = t()
    /**
     * Opens no group, so values remembered inside a branch share the surrounding slots and
     * switching branches shifts later ones, unlike the runtime's replace groups.
     */
    fun startReplaceGroup(key: Int) = Y(key)
    fun endReplaceGroup() = p(false)
    fun endReplaceGroup(valid: Boolean) = endReplaceGroup()
    fun startDefaults() {}
    fun endDefaults() {}
    fun defaultsInvalid() = false
    fun rememberedValue() = N()
    fun updateRememberedValue(value: Any?) = j0(value)
    fun changed(value: Any?) = h(value)
    fun changedInstance(value: Any?): Boolean {
        val old = N()
        if (old === value) return false
        j0(value)
        return true
    }
    fun shouldExecute(flags: Int, changed: Boolean) = Q(flags, changed)
    fun skipToGroupEnd() = T()
    fun consume(local: androidx.compose.runtime.CompositionLocal<*>) = j(local)

    /** The activity this composition draws into, when its context is one. */
    val activity: Activity? get() = context as? Activity

    companion object {
        /** The composition whose body is running now. */
        @JvmStatic var current: G_2? = null
        internal val live = LinkedHashSet<G_2>()
        private val byContext = WeakHashMap<Context, G_2>()

        /** The composition set as [context]'s content, if any. */
        @JvmStatic fun of(context: Context): G_2? = byContext[context]

        /** The running composition; composable functions called outside one fail here. */
        @JvmStatic val currentComposer: G_2
            get() = current ?: throw IllegalStateException("Composable called outside a composition")
    }
}

/** A recompose scope; [d] is the block that re-runs the group (set by callers, run on invalidate). */
class r0_2(private val composer: G_2) {
    @JvmField var d: Function2<*, *, *>? = null
    /** [d] under its readable name (updateScope's block). */
    var block: Function2<*, *, *>? get() = d; set(value) { d = value }

    /** invalidate: recomposes the composition this scope belongs to. */
    fun invalidate() = composer.recompose()
}

/** The composition-local values provided at a position. */
class l0_2 : HashMap<androidx.compose.runtime.CompositionLocal<*>, Any?>()

/** Updater: writes values into the current node through a node setter. */
object q_2 {
    /** set */
    @JvmStatic fun B(composer: G_2, value: Any?, setter: I0.e_2) = setter.set(composer.a_3, value)
    /** Runs [update] on the current node. */
    @JvmStatic fun x(composer: G_2, update: I0.d_2) = update.apply(composer.a_3)
    /** updateChangedFlags: the flags a restarted group passes on (bit 0 forces a run). */
    @JvmStatic fun D(flags: Int): Int = flags
}

/** DisposableEffectResult: [a] is dispose. */
fun interface y_2 {
    fun a()
}

/** State: a value that compositions read. */
interface V0_2<T> {
    val value: T
}

/** MutableState. */
interface Y_2<T> : V0_2<T> {
    override var value: T
}

/**
 * Snapshot-free mutable state: reads are tracked by the running composition, and writes of a value
 * that is not [equivalent] to the one held recompose it.
 */
open class StateImpl<T>(initial: T, private val equivalent: (T, T) -> Boolean = { a, b -> a == b }) : Y_2<T> {
    private var v = initial
    override var value: T
        get() {
            G_2.current?.reads?.add(this)
            return v
        }
        set(new) {
            if (equivalent(new, v)) return
            v = new
            G_2.live.toList().forEach { it.stateChanged(this) }
        }

    override fun toString() = "State($v)"
}

/** MutableIntState: [e] reads, [f] writes. */
class e0_2(initial: Int) : StateImpl<Int>(initial) {
    fun e(): Int = value
    fun f(v: Int) { value = v }
    fun intValue(): Int = value
}
