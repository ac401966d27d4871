// Stands in for Media3's DefaultExtractorsFactory.ExtensionLoader and Extractor (renamed): an
// optional extractor class loaded by name; a missing class throws ClassNotFoundException.
package support

import java.lang.reflect.Constructor

interface MediaExtractor

class ExtensionLoader(private val className: String, private vararg val parameterTypes: Class<*>) {
    fun loadConstructor(): Constructor<*> =
        Class.forName(className).asSubclass(MediaExtractor::class.java).getConstructor(*parameterTypes)
}
