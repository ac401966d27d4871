// Stands in for the renamed kotlin.jvm.functions.Function1 and Function2 (untyped), the real types.
package functions

typealias UnaryFunction = (Any?) -> Any?

typealias BinaryFunction = (Any?, Any?) -> Any?
