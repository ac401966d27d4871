// Stand-in for a read-only map view (renamed): reads go to the wrapped map.
package maps

@Suppress("UNCHECKED_CAST")
class MapWrapper(map: Map<*, *>) : Map<Any?, Any?> by (map as Map<Any?, Any?>)
