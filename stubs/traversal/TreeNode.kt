// Stand-in for a modifier node visited by the event traversal (renamed): its key and touch
// handlers, each answering whether it consumed the event.
package traversal

import input.InputEvent
import pointer.TouchEvent

class TreeNode(
    private val onInput: ((InputEvent) -> Boolean)? = null,
    private val onTouch: ((TouchEvent) -> Boolean)? = null,
) {
    fun dispatchInput(event: InputEvent): Boolean = onInput?.invoke(event) ?: false

    fun dispatchTouch(event: TouchEvent): Boolean = onTouch?.invoke(event) ?: false
}
