// Stand-in for androidx.navigation (navigation-common/runtime, AAR-only) under its real names:
// NavController and NavBackStackEntry are the renamed m3.u_2 and m3.d_2; a destination holds
// its route, read as f.
package androidx.navigation

typealias NavController = m3.u_2

typealias NavBackStackEntry = m3.d_2

class NavHostController : m3.u_2()

class NavDestination(@JvmField val f: String?)
