// Stands in for Compose's State as spelled in package `runtime` (untyped): the same state as R.V0_2.
package runtime

typealias ValueState = R.V0_2<Any?>
