// Stands in for androidx.compose.ui (AAR only): Modifier and Alignment are the renamed i0 classes.
package androidx.compose.ui

typealias Modifier = i0.l_2
typealias Alignment = i0.a_2
