// Stands in for kotlinx.serialization's EmptySerializersModule (renamed); hands on to the real one.
package emptymodule

import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

object EmptyModules {
    @JvmField
    val instance: SerializersModule = EmptySerializersModule()
}
