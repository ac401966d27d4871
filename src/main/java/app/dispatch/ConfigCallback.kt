package app.dispatch

import kotlinx.serialization.json.JsonBuilder

/** Json settings for reading the bundled config: unknown keys are ignored (kind 15 is the only one). */
class ConfigCallback(private val kind: Int) : (JsonBuilder) -> Unit {
    override fun invoke(p1: JsonBuilder) {
        // Without this, any config key that no class declares makes decoding throw.
        p1.ignoreUnknownKeys = true
    }
}
