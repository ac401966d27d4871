// Stands in for a library holder of one closeable resource (renamed): handle releases it once.
package resources

import java.io.Closeable

class ResourceHolder(resource: Closeable?) {
    var resource: Closeable? = resource
        private set

    companion object {
        /** Closes the held resource and forgets it, so a second call does nothing. */
        @JvmStatic
        fun handle(holder: ResourceHolder) {
            val resource = holder.resource ?: return
            holder.resource = null
            resource.close()
        }
    }
}
