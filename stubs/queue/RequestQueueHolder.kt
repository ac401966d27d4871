// Stand-in for the holder of pending scroll requests (renamed): items is its vector of requests.
package queue

import vectors.ItemVector

class RequestQueueHolder {
    @JvmField val items: Any = ItemVector()
}
