/*
 * Checks which block type the block route's composable shows for a back-stack entry. Each case
 * composes the lambda in a fresh activity and collects the blockType attribute of every
 * BlockScreen node, so a list of one value means exactly one screen was shown.
 */
package block.compose

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.compose.rememberNavController
import app.ui.callback.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlockComposableLambdaTest {
    private fun blockTypes(entry: NavBackStackEntry): List<Any?> {
        val composition = launch().setContent {
            BlockComposableLambda()(ComposableScope(entry), entry, R.G_2.currentComposer, 0)
        }
        // find walks the whole composition tree; an empty list would mean no BlockScreen was
        // composed.
        return composition.root.find("BlockScreen").map { it.attrs["blockType"] }
    }

    @Test
    fun showsTheBlockOfTheRoutesBlockTypeOrTheDefault() {
        val args = Bundle().apply { putString("blockType", "maintenance") }
        assertEquals(listOf("maintenance"), blockTypes(NavBackStackEntry(NavDestination("block"), args)))
        // Without a blockType argument the screen falls back to "block".
        assertEquals(listOf("block"), blockTypes(NavBackStackEntry(NavDestination("block"), Bundle())))
        // This entry comes from a controller rather than being built by hand, and it also gets the
        // default.
        assertEquals(listOf("block"), blockTypes(rememberNavController().also { m3.u_2.b(it, "block") }.b.f()!!))
    }
}
