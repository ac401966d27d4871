// Stand-in for androidx.navigation.compose.rememberNavController (navigation-compose, AAR-only).
// Compose here is a plain stand-in without a compiler plugin, so this is a plain function.
package androidx.navigation.compose

import androidx.navigation.NavHostController

/**
 * Returns a new controller on every call; the real one is remembered across recompositions.
 */
fun rememberNavController(): NavHostController = NavHostController()
