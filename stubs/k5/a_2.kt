// Stands in for kotlinx.serialization's builtin serializers (renamed): q is `nullable`.
package k5

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

object a_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun q(serializer: KSerializer<*>): KSerializer<Any?> = (serializer as KSerializer<Any>).nullable as KSerializer<Any?>
}
