// Stand-in for androidx.navigation's NavController (renamed m3.u_2) and NavBackStackEntry
// (renamed m3.d_2): a back stack of route entries. u_2.b(controller, route) navigates, c() pops,
// b (and a()) is the back stack whose f() (and m) is the current entry; an entry's m is its
// destination, whose f is the route.
package m3

import android.os.Bundle
import androidx.navigation.NavDestination

class d_2(@JvmField val m: NavDestination, val arguments: Bundle? = null)

/**
 * The controller's back stack, oldest entry first. Pushes and pops are a state write, so a
 * composition that reads the current entry follows the route.
 */
class BackStack : ArrayList<d_2>() {
    private val changes = R.StateImpl(0)

    /** The current entry, or null when the stack is empty. */
    val m: d_2? get() = f()

    fun f(): d_2? = lastOrNull().also { changes.value }

    override fun add(element: d_2): Boolean = super.add(element).also { changes.value++ }

    override fun removeAt(index: Int): d_2 = super.removeAt(index).also { changes.value++ }
}

open class u_2 {
    @JvmField val b = BackStack()

    fun a(): BackStack = b

    /** popBackStack: drops the current entry; false when there is none. */
    fun c(): Boolean = b.removeLastOrNull() != null

    /** navigateUp: drops the current entry only when another lies below it. */
    fun dispatchBack(): Boolean = b.size > 1 && c()

    companion object {
        /** navigate(route): pushes an entry for the route. */
        @JvmStatic
        fun b(controller: u_2, route: String) {
            // Any route is pushed; NavController throws IllegalArgumentException for a route its
            // graph does not contain.
            controller.b.add(d_2(NavDestination(route)))
        }
    }
}
