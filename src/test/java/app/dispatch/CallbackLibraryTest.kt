/*
 * Drives Callback, whose first argument picks the branch, and asserts the fields each branch
 * changes. Covered are fractional scrolling with a remeasure fallback, RTL placement, shutdown on
 * effect-job completion and read recording. Also covered are paging, semantics, predictive-back
 * scaling, disposal of dialog, sheet and popup, typefaces, LiveData and the Room open helper. Each
 * test builds small holders, invokes a Callback once or more, and checks the mutated state.
 */
package app.dispatch

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Typeface
import E.Remeasurement
import E.ScrollInfo
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CancellationException

/** The library work folded into Callback, through its branches. */
@RunWith(RobolectricTestRunner::class)
class CallbackLibraryTest {
    /**
     * Puts x in the high 32 bits and y in the low 32. For example, pack(1, 2) is (1 shl 32) + 2.
     * Masking y stops a negative y from filling the high half with sign bits.
     */
    private fun pack(x: Int, y: Int) = (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)

    @Test
    fun lazyScrollingStepsWholePixelsAndFallsBackToRemeasure() {
        val grid = E.y_2(ScrollInfo(0, 0, 100, 500))
        var remeasured = 0
        grid.k_2 = Remeasurement { remeasured++ }
        val scroll = Callback(3, grid)
        // A whole 30 px step is consumed in full and moves the offset from 0 to 30.
        assertEquals(30f, scroll(30f) as Float, 0f)
        assertEquals(30, grid.g().offset)
        assertTrue(grid.d)
        // 0.3 stays pending; with 0.4 more it rounds to one pixel and 0.3 is left over.
        assertEquals(0.3f, scroll(0.3f) as Float, 0f)
        assertEquals(30, grid.g().offset)
        assertEquals(0.4f, scroll(0.4f) as Float, 1e-6f)
        assertEquals(31, grid.g().offset)
        assertEquals(0.3f, grid.h, 1e-6f)
        // The remainder is cleared by hand, because pending scroll on entry throws, as the last
        // step of this block shows.
        grid.h = 0f
        // Past the first item's start the shift is refused: remeasure, nothing consumed.
        assertEquals(0f, scroll(-50f) as Float, 0f)
        assertEquals(1, remeasured)
        assertEquals(0f, grid.h, 0f)
        // An approach result that cannot shift drops the step too.
        grid.c = ScrollInfo(0, 0, 10, 0)
        scroll(30f)
        assertEquals(2, remeasured)
        assertEquals(31, grid.g().offset)
        // At the start nothing scrolls backward; pending scroll on entry is a fault.
        assertEquals(0f, Callback(3, E.y_2(ScrollInfo(0, 0, 100, 500)))(-10f) as Float, 0f)
        grid.h = 0.8f
        assertThrows(IllegalStateException::class.java) { scroll(1f) }

        // The list at its end scrolls only backward.
        val list = F.w_2(ScrollInfo(2, 30, 100, 0))
        // Case 8 refuses a forward 5 and consumes a backward -20, moving the offset from 30 to 10.
        // prefetched records the 20 as a positive value.
        assertEquals(0f, Callback(8, list)(5f) as Float, 0f)
        assertEquals(-20f, Callback(8, list)(-20f) as Float, 0f)
        assertEquals(10, list.g().offset)
        assertEquals(listOf(20f), list.prefetched)
    }

    @Test
    fun lazyItemsArePlacedAtTheirOffsetsMirroredForRtl() {
        val direct = G0.V_2(10)
        val mirrored = listOf(G0.V_2(10, pack(1, 1)), G0.V_2(20))
        val items = arrayListOf(
            H.i_2(listOf(direct), true, pack(1, 2)).apply { position(100, 5, -3) },
            H.i_2(mirrored, false).apply { position(100, 5, 7, 30, 0) },
        )
        // With parent width 200, the list built with true is placed without mirroring: (5 + 1, -3
        // + 2) = (6, -1). Mirrored x is width − x − itemWidth plus the offset's x: 200 − 5 − 10 +
        // 1 = 186 and 200 − 30 − 20 = 150.
        Callback(12, items)(G0.U_2(d1.l_2.Rtl, 200))
        assertEquals(listOf(6, -1), listOf(direct.x, direct.y))
        assertEquals(listOf(186, 8), listOf(mirrored[0].x, mirrored[0].y))
        assertEquals(listOf(150, 0), listOf(mirrored[1].x, mirrored[1].y))
        // A zero parent width leaves RTL offsets as they are.
        Callback(12, items)(G0.U_2(d1.l_2.Rtl, 0))
        assertEquals(30, mirrored[1].x)
        val unplaced = arrayListOf(H.i_2(listOf(G0.V_2()), true))
        // An item list that was never given a position throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { Callback(12, unplaced)(G0.U_2()) }
    }

    @Test
    fun recomposerEffectJobCompletionShutsItDown() {
        val runner = Job()
        val recomposer = R.A0_2(runner).apply { r = "work" }
        val boom = RuntimeException("boom")
        // One call cancels the runner, clears r and moves the state to ShutDown.
        Callback(21, recomposer)(boom)
        assertTrue(runner.isCancelled)
        assertNull(recomposer.r)
        assertEquals(R.u0_2.ShutDown, recomposer.u.value)
        // The runner's own cancellation is not added to the effect job's cause.
        assertSame(boom, recomposer.e)
        assertEquals(0, boom.suppressed.size)

        val idle = R.A0_2()
        // Without a cause, the branch creates its own CancellationException with a fixed message.
        Callback(21, idle)(null)
        assertEquals(R.u0_2.ShutDown, idle.u.value)
        assertTrue(idle.e is CancellationException)
        assertEquals("Recomposer effect job completed", idle.e!!.message)
    }

    @Test
    fun readTrackingPagingAndSemantics() {
        val reads = R.I0_2("collector")
        val record = Callback(22, reads)
        // The first read is kept in d. Once more reads arrive, d is cleared and f holds all three.
        record("a")
        assertEquals("a", reads.d)
        record("b")
        record("c")
        assertNull(reads.d)
        assertEquals(setOf("a", "b", "c"), reads.f)
        // A holder built without its argument throws NullPointerException on the first read.
        assertThrows(NullPointerException::class.java) { Callback(22, R.I0_2())("a") }

        // 250 px over 100 px pages is 2.5, rounded to 3 pages on from page 1; far scrolls clamp.
        val pager = H.PagerState(5, 100, 1)
        Callback(13, H.P_2(pager))(250f)
        assertEquals(4, pager.q.e())
        Callback(13, H.P_2(pager))(-1000f)
        assertEquals(0, pager.q.e())
        // With a page size of 0, a 250 px fling leaves the pager on its page 2.
        val flat = H.PagerState(5, 0, 2)
        Callback(13, H.P_2(flat))(250f)
        assertEquals(2, flat.q.e())

        val properties = P0.x_2()
        val node = P.V_2(false) { (it as P0.x_2).d("label", "v") }
        // Case 19 returns false, sets A, runs the node's block against the property holder and
        // invalidates the node exactly once.
        assertEquals(false, Callback(19, properties)(node))
        assertTrue(node.A)
        assertEquals("v", properties.properties["label"])
        assertEquals(1, node.invalidations)
    }

    @Test
    fun sheetsDialogsAndSmallerBranches() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Predictive back: scaleY is scaleX over scaleY about the top centre; a zero base keeps 1.
        val layer = p0.K_2(480f, 120f, 1f)
        Callback(16, v.c_2(0.5f, 0f, 1f))(layer)
        assertEquals(0.95f / 0.9f, layer.scaleY, 1e-5f)
        assertEquals(O.r0_2.c, layer.transformOrigin)
        val flat = p0.K_2(480f, 24f, 1f)
        Callback(16, v.c_2(1f, 0f, 1f))(flat)
        assertEquals(1f, flat.scaleY, 0f)

        val dialog = O.V_2(activity)
        // Case 17 shows the dialog and returns a handle whose a() both dismisses it and clears
        // composed.
        val dispose = Callback(17, dialog)(null) as R.y_2
        assertTrue(dialog.isShowing)
        dispose.a()
        assertFalse(dialog.isShowing)
        assertFalse(dialog.composed)
        val sheet = O.c1_2(true)
        (Callback(18, sheet)(null) as R.y_2).a()
        assertFalse(sheet.isVisible)
        val popup = G.A_2(activity)
        (Callback(9, popup)(null) as R.y_2).a()
        assertFalse(popup.composed)

        // A serif request with weight 700 resolves to a BOLD_ITALIC Typeface.
        val typeface = Callback(25, V0.e_2())(V0.r("serif", V0.k(700), 1, 0, null)) as Typeface
        assertEquals(Typeface.BOLD_ITALIC, typeface.style)
        // A null filter accepts anything, and a given filter's verdict is returned as is.
        assertEquals(true, Callback(11, null)("x"))
        assertEquals(false, Callback(11, f0.f_2 { it == "y" })("x"))
        // Case 7 returns the element at the index, and the null at index 1 comes back as the index
        // 1.
        assertEquals(listOf("a", 1), listOf(Callback(7, F.r(listOf("a", null)))(0), Callback(7, F.r(listOf("a", null)))(1)))
        val reads = R.p_2()
        Callback(20, reads)("v")
        assertEquals(setOf("v"), reads.reads)
    }

    @Test
    fun workSchedulingBranchesFeedLiveDataAndRoom() {
        val context = Robolectric.buildActivity(Activity::class.java).get()
        val liveData = androidx.lifecycle.MutableLiveData<Any?>()
        // Case 27 sets the LiveData value directly to its argument.
        Callback(27, liveData)(5L)
        assertEquals(5L, liveData.value)

        val room = object : androidx.room.L_2() {
            override fun createOpenHelper(config: androidx.room.b_2): SQLiteOpenHelper =
                object : SQLiteOpenHelper(config.context, config.name, null, 1) {
                    override fun onCreate(db: SQLiteDatabase) {}
                    override fun onUpgrade(db: SQLiteDatabase, old: Int, new: Int) {}
                }
        }
        // The manager obtains its open helper through case 29. Case 28 then stores the opened
        // database in g, and any non-database argument fails the cast.
        val manager = androidx.room.D_2(androidx.room.b_2(context, null)) { Callback(29, room)(it) as SQLiteOpenHelper }
        val db = manager.open()
        Callback(28, manager)(db)
        assertSame(db, manager.g)
        assertThrows(ClassCastException::class.java) { Callback(28, manager)("not a database") }
    }
}
