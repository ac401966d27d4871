// Stands in for kotlinx.serialization.json's Json builder function and format (renamed): c builds
// a format from the settings an action sets (as Json { ... }); a decodes a string with it.
package s4

import jsonformat.JsonSettings
import jsonformat.JsonSettingsBuilder
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

class g_2 private constructor(@JvmField val json: Json) {
    fun a(deserializer: DeserializationStrategy<Any?>, text: String): Any? = json.decodeFromString(deserializer, text)

    companion object {
        @JvmStatic
        fun c(action: (JsonSettingsBuilder) -> Any?): g_2 {
            val s = JsonSettingsBuilder().also { action(it) }
            return g_2(jsonformat.JsonFormat(
                JsonSettings(s.ignoreUnknownKeys, s.isLenient, s.encodeDefaults, s.prettyPrintIndent, s.classDiscriminator,
                    s.useArrayPolymorphism, s.classDiscriminatorMode, s.allowStructuredMapKeys),
                s.serializersModule
            ).json)
        }
    }
}
