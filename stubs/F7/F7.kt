// Stands in for kotlinx.coroutines.android.HandlerContext under its renamed name (F7.d_2), as the
// public HandlerDispatcher it extends.
package F7

typealias d_2 = kotlinx.coroutines.android.HandlerDispatcher
