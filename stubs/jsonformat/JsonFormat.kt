// Stands in for kotlinx.serialization.json's Json, JsonImpl, JsonBuilder and JsonConfiguration
// (renamed, their constructors being internal); each format holds a real kotlinx Json.
package jsonformat

import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

/** A JSON configuration, as JsonConfiguration. */
data class JsonSettings(
    val ignoreUnknownKeys: Boolean,
    val isLenient: Boolean,
    val encodeDefaults: Boolean,
    val prettyPrintIndent: String,
    val classDiscriminator: String,
    val useArrayPolymorphism: Boolean,
    val classDiscriminatorMode: ClassDiscriminatorMode,
    val allowStructuredMapKeys: Boolean
)

/** Mutable settings for a format, starting from the real Json.Default's. */
class JsonSettingsBuilder {
    private val from = Json.Default.configuration
    var encodeDefaults: Boolean = from.encodeDefaults
    var ignoreUnknownKeys: Boolean = from.ignoreUnknownKeys
    var isLenient: Boolean = from.isLenient
    var prettyPrintIndent: String = from.prettyPrintIndent
    var classDiscriminator: String = from.classDiscriminator
    var classDiscriminatorMode: ClassDiscriminatorMode = from.classDiscriminatorMode
    var useArrayPolymorphism: Boolean = from.useArrayPolymorphism
    var serializersModule: SerializersModule = Json.Default.serializersModule
    var allowStructuredMapKeys: Boolean = from.allowStructuredMapKeys
}

/** A JSON format of [configuration] and [module]; [json] is the real format they describe. */
open class BaseJson(val configuration: JsonSettings, val module: SerializersModule) {
    /**
     * prettyPrintIndent never reaches json, and these settings have no prettyPrint flag, so this
     * format never pretty-prints; kotlinx uses an indent only with prettyPrint on.
     */
    val json: Json = Json {
        ignoreUnknownKeys = configuration.ignoreUnknownKeys
        isLenient = configuration.isLenient
        encodeDefaults = configuration.encodeDefaults
        classDiscriminator = configuration.classDiscriminator
        useArrayPolymorphism = configuration.useArrayPolymorphism
        classDiscriminatorMode = configuration.classDiscriminatorMode
        allowStructuredMapKeys = configuration.allowStructuredMapKeys
        serializersModule = module
    }

    companion object {
        /** The default format, with the settings of the real Json.Default. */
        @JvmField
        val DEFAULT: BaseJson = Json.Default.configuration.let {
            BaseJson(
                JsonSettings(
                    it.ignoreUnknownKeys, it.isLenient, it.encodeDefaults, it.prettyPrintIndent, it.classDiscriminator,
                    it.useArrayPolymorphism, it.classDiscriminatorMode, it.allowStructuredMapKeys
                ),
                Json.Default.serializersModule
            )
        }
    }
}

class JsonFormat(settings: JsonSettings, module: SerializersModule) : BaseJson(settings, module)
