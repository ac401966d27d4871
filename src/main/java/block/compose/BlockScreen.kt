package block.compose

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import app.ui.callback.WebAppController

/** The scope a navigation destination's content runs in (AnimatedContentScope): its target is the entry shown. */
typealias ComposableScope = transitions.ContentTransitionScope

/**
 * The block screen's navigation host. With an empty back stack it starts at the "block" route,
 * whose blockType argument is [blockState]'s value; it shows the current entry's content,
 * entering and leaving with a fade of [duration] ms.
 */
internal fun BlockNavHost(
    navController: NavHostController,
    @Suppress("UNUSED_PARAMETER") dataObject: WebAppController,
    duration: Int,
    blockState: MutableState<String?>,
) {
    // The stack is seeded only once; later calls keep whatever entry is on top.
    if (navController.b.isEmpty()) {
        // A null blockState gives an entry with no arguments, not an empty blockType.
        val arguments = blockState.value?.let { type -> Bundle().apply { putString("blockType", type) } }
        navController.b.add(NavBackStackEntry(NavDestination("block"), arguments))
    }
    // The stack cannot be empty at this point, so the !! holds.
    val entry = navController.b.f()!!
    val spec = animation.SpecFactory.create(duration, 6, null)
    val node = I0.E0("NavHost")
    node.attrs["route"] = entry.m.f
    node.attrs["durationMillis"] = spec.durationMillis
    // Enter and exit share one spec, so both fades last duration ms.
    node.attrs["enter"] = transitions.FadeTransitions.enter(spec)
    node.attrs["exit"] = transitions.FadeTransitions.exit(spec)
    val composer = currentComposer
    // Content is composed inside node, so what it emits becomes node's children.
    composer.inside(node) { BlockComposableLambda()(ComposableScope(entry), entry, composer, 0) }
}

/** The block of [blockType]: a full-screen node naming its type. */
internal fun BlockScreen(blockType: String, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) {
    val node = I0.E0("BlockScreen")
    node.attrs["blockType"] = blockType
    composer.emit(node)
}
