// Stands in for androidx.webkit's BoundaryInterfaceReflectionUtil (renamed): views a WebView-side
// InvocationHandler through one of the support-library boundary interfaces.
package boundary

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object BoundaryReflection {
    /** A proxy of [type] whose calls go to [handler]; null for a null handler. */
    @JvmStatic
    fun <T> castToInterface(type: Class<T>, handler: InvocationHandler?): T? {
        if (handler == null) return null
        return type.cast(Proxy.newProxyInstance(BoundaryReflection::class.java.classLoader, arrayOf(type), handler))
    }
}
