package app.dispatch

import jsonformat.JsonSettingsBuilder

/** Json settings for reading the bundled config: unknown keys are ignored (kind 15 is the only one). */
class ConfigCallback(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        (p1 as JsonSettingsBuilder).ignoreUnknownKeys = true
        return Unit
    }
}
