// Stands in for kotlin.coroutines.intrinsics.CoroutineSingletons (internal to the stdlib) under its
// renamed name: a body returns a_2.COROUTINE_SUSPENDED when it suspends. k7.i_2 and the bridge in E7
// take it, like the real COROUTINE_SUSPENDED, as suspension.
package j7

enum class a_2 { COROUTINE_SUSPENDED }
