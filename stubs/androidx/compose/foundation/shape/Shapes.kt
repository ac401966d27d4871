// Stands in for androidx.compose.foundation.shape (AAR only).
package androidx.compose.foundation.shape

typealias RoundedCornerShape = J.e_2
