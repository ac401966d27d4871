// Stands in for androidx.activity.compose.BackHandler (AAR only) taking a renamed Function0
// (t7.a_2) as its back action, as the toolbar page passes one.
package androidx.activity.compose

fun BackHandler(enabled: Boolean = true, onBack: t7.a_2) = BackHandler(enabled) { onBack() }
