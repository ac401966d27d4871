// Stands in for Compose UI's AndroidComposeViewAccessibilityDelegateCompat (renamed) as its posted
// semantics check uses it: view (the owner) is measured and laid out again, then the semantics
// (here the content descriptions in the view tree) are compared with the last check, and a
// content-changed accessibility event is sent when they differ.
package ui

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

class ComposeAccessibilityDelegate(@JvmField val view: Owner) {
    @JvmField var checkingForSemanticsChanges = false
    private var lastSemantics: List<CharSequence?>? = null

    fun checkForSemanticsChanges() {
        val semantics = ArrayList<CharSequence?>().also { collect(view.root, it) }
        // Compose compares full semantics nodes, not only content descriptions.
        if (semantics == lastSemantics) return
        lastSemantics = semantics
        view.root.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    }

    private fun collect(node: View, into: MutableList<CharSequence?>) {
        into.add(node.contentDescription)
        if (node is ViewGroup) for (i in 0 until node.childCount) collect(node.getChildAt(i), into)
    }

    /** The compose view's owner: measureAndLayout lays its root out again at its current size. */
    class Owner(@JvmField val root: View) {
        @Suppress("UNUSED_PARAMETER")
        fun measureAndLayout(sendPointerUpdate: Boolean) {
            root.measure(MeasureSpec.makeMeasureSpec(root.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(root.height, MeasureSpec.EXACTLY))
            root.layout(root.left, root.top, root.right, root.bottom)
        }
    }
}
