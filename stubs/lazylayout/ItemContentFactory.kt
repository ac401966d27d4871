// Stands in for Compose's LazyLayoutItemContentFactory (renamed): the content type of an item key.
package lazylayout

fun interface ItemContentFactory {
    fun contentTypeOf(key: Any?): Any?
}
