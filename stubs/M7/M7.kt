// Stands in for kotlinx.coroutines.selects under renamed names: e_2 SelectInstance (g = trySelect),
// f_2 SelectImplementation, b_2 the onTimeout clause it selects.
@file:OptIn(InternalCoroutinesApi::class)

package M7

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectInstance

open class e_2(private val select: SelectInstance<*>) {
    fun g(clause: b_2, result: Any?): Boolean = select.trySelect(clause, result)
}

class f_2(select: SelectInstance<*>) : e_2(select)

class b_2
