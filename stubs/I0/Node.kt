// Stands in for Compose UI's node classes under their renamed names (I0.*): E0 is the recorded
// node (a LayoutNode), z_2 the node constructor, e_2/d_2 the node setters of ComposeUiNode (f_2
// holds them: measure policy, locals, key hash, modifier), g_2.c ComposeUiNode's companion.
package I0

/**
 * One recorded node: [kind] (Column, Box, Row, Text, Button, Image, AndroidView, ...), its [text]
 * if any, further [attrs] (modifier, color, alignment, ...), its [children] and, for buttons and
 * handlers, [onClick].
 */
class E0(
    @JvmField var kind: String,
    @JvmField var text: String? = null,
    @JvmField val attrs: LinkedHashMap<String, Any?> = LinkedHashMap(),
    @JvmField val children: MutableList<E0> = ArrayList(),
    @JvmField var onClick: (() -> Unit)? = null
) {
    /** This node and all below it, depth first. */
    fun all(): List<E0> = listOf(this) + children.flatMap { it.all() }

    /** Nodes of [kind] in this subtree. */
    fun find(kind: String): List<E0> = all().filter { it.kind == kind }

    /** The first node in this subtree whose text is [text]. */
    fun withText(text: String): E0? = all().firstOrNull { it.text == text }

    /** Runs the click handler; fails for a node that has none. */
    fun click() = (onClick ?: throw IllegalStateException("$kind has no click handler"))()

    /** An indented text picture of the tree, one node a line. */
    fun dump(indent: String = ""): String = buildString {
        append(indent).append(kind)
        if (text != null) append(" \"").append(text).append('"')
        attrs.forEach { (k, v) -> if (v != null) append(' ').append(k).append('=').append(if (v is android.view.View) v.javaClass.simpleName else v) }
        if (onClick != null) append(" [clickable]")
        append('\n')
        children.forEach { append(it.dump("$indent  ")) }
    }

    override fun toString() = dump()
}

/** A node constructor (ComposeUiNode.Constructor). */
open class z_2(private val kind: String) : () -> E0 {
    override fun invoke() = E0(kind)
}

/** A node setter taking a value; [name] is the attribute written. */
open class e_2(private val name: String) {
    open fun set(node: E0, value: Any?) {
        node.attrs[name] = value
    }
}

/** A node update without a value. */
open class d_2(private val body: (E0) -> Unit) {
    fun apply(node: E0) = body(node)
}

/** ComposeUiNode's constructor and setters. */
object f_2 {
    @JvmField val b = z_2("Layout")
    /** SetModifier */
    @JvmField val c = object : e_2("modifier") {
        override fun set(node: E0, value: Any?) {
            super.set(node, value?.toString()?.takeIf { it.isNotEmpty() })
        }
    }
    /** SetResolvedCompositionLocals: the locals stay with the composer. */
    @JvmField val d = object : e_2("locals") {
        override fun set(node: E0, value: Any?) {}
    }
    /** SetMeasurePolicy: the policy names the node's kind and layout. */
    @JvmField val e = object : e_2("policy") {
        override fun set(node: E0, value: Any?) {
            val policy = value as G0.J_2
            node.kind = policy.kind
            node.attrs.putAll(policy.attrs)
        }
    }
    /** SetCompositeKeyHash */
    @JvmField val f = object : e_2("keyHash") {
        // The hash is dropped here; Compose's setter stores it on the node as its
        // compositeKeyHash.
        override fun set(node: E0, value: Any?) {}
    }
    /** Marks the node as placed under its key hash. */
    @JvmField val g = d_2 {}
}

/** ComposeUiNode.Companion */
object g_2 {
    @JvmField val c = f_2
}
