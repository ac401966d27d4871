/*
 * Exercises the persistent list, which starts as a small vector, turns into a trie once it grows
 * past 32 elements, and turns back when it shrinks. Every operation returns a new list, so the
 * tests keep using the old one afterwards to show it is unchanged. They also check the concrete
 * type at the points where the switch between forms happens.
 */
package persistent.list

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SmallPersistentVectorTest {

    /**
     * Builds 0 until n by repeated add from the empty vector, so the list passes through every
     * size below n.
     */
    private fun vectorOf(n: Int): PersistentList<Int> =
        (0 until n).fold(SmallPersistentVector.EMPTY as PersistentList<Int>) { list, i -> list.add(i) }

    @Test
    fun addGetSetInsertRemoveAndIterateGrowingIntoTheTrie() {
        val small = vectorOf(32)
        // 32 elements still fit the small vector; adding the 33rd moves the list into the trie.
        assertTrue(small is SmallPersistentVector)
        val list = small.add(32).add(33)
        assertTrue(list is PersistentVectorTrie)
        assertEquals((0..33).toList(), list.toList())
        assertEquals(33, list[33])

        val set = list.setAt(3, -1).setAt(33, -2)
        assertEquals(listOf(-1, -2), listOf(set[3], set[33]))
        // The original list still holds 3 at index 3 after setAt.
        assertEquals(3, list[3])

        val inserted = list.insertAt(1, 100)
        assertEquals(listOf(0, 100, 1), inserted.take(3))
        assertEquals(35, inserted.size)
        assertEquals(list, inserted.removeAt(1))

        val back = list.listIterator(list.size)
        assertEquals(listOf(33, 32, 31), List(3) { back.previous() })
    }

    @Test
    fun insertIntoAFullSmallVectorMovesTheLastIntoTheTail() {
        // Inserting into a full 32-element vector gives 33 elements, with 100 at index 5 and the
        // old element 31 now last.
        val list = vectorOf(32).insertAt(5, 100)
        assertEquals(33, list.size)
        assertEquals((0..4) + 100 + (5..31), list.toList())
    }

    @Test
    fun iteratesBothWaysAcrossLeavesAndLevels() {
        val n = 1200 // more than 32 * 32 + 32: the trie gets a third level
        val list = vectorOf(n)
        assertEquals((0 until n).toList(), list.toList())
        assertEquals(1100, list[1100])
        // After two next calls the cursor is at 1032; 1032 previous calls then walk 1031 down to
        // 0, crossing every leaf and level.
        val iter = list.listIterator(1030)
        assertEquals(listOf(1030, 1031), listOf(iter.next(), iter.next()))
        val down = List(1032) { iter.previous() }
        assertEquals((1031 downTo 0).toList(), down)
        assertEquals(false, iter.hasPrevious())
        assertEquals(7, list.setAt(1000, 7)[1000])
    }

    @Test
    fun removingShrinksBackAndMatchingRemovesOnlyMatches() {
        val list = vectorOf(40)
        // Removing the 20 odd values leaves 20, few enough to return to the small vector.
        val even = list.removeAllMatching { it % 2 == 1 }
        assertEquals((0 until 40 step 2).toList(), even.toList())
        assertTrue(even is SmallPersistentVector)
        // When nothing matches, the same instance comes back, not a copy.
        assertTrue(list.removeAllMatching { it > 100 } === list)
        assertEquals(listOf(1, 2), vectorOf(3).removeAt(0).toList())
        assertEquals(0, vectorOf(1).removeAt(0).size)
    }

    @Test
    fun indexesOutsideTheListAreRefused() {
        val list = vectorOf(40)
        // Each call is just outside the valid range: get 40 of 40, set at -1, insert at 41 (40 is
        // allowed), remove at 3 of 3, and an iterator at 4 of 3.
        for (call in listOf({ list[40] }, { list.setAt(-1, 0) }, { list.insertAt(41, 0) },
                { vectorOf(3).removeAt(3) }, { vectorOf(3).listIterator(4) })) {
            try {
                call()
                throw AssertionError("no IndexOutOfBoundsException")
            } catch (_: IndexOutOfBoundsException) {
            }
        }
    }
}
