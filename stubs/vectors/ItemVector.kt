// Stand-in for Compose runtime's MutableVector (renamed): a growable list of items.
package vectors

class ItemVector : ArrayList<Any?>()
