// Stands in for kotlin.jvm.functions.Function0/1/2 under their renamed names, as interfaces so that
// Java classes can implement them; each is the real function type.
package t7

interface a_2 : () -> Any?

interface c_2 : (Any?) -> Any?

interface e_2 : (Any?, Any?) -> Any?
