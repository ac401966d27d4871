/*
 * Adapts a navigation destination to BlockScreen: it reads the "blockType" argument from the back
 * stack entry, uses "block" when arguments or that key are missing, and passes zero flags.
 */
package block.compose

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

internal class BlockComposableLambda : (ComposableScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        @Suppress("UNUSED_PARAMETER") composableScope: ComposableScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changedFlags: Int,
    ) {
        val blockType = backStackEntry.arguments?.getString("blockType") ?: "block"
        BlockScreen(blockType, composer, 0)
    }
}
