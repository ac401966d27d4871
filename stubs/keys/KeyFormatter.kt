// Stand-in for the key rendering used by a map's toString (renamed): a key's string form.
package keys

object KeyFormatter {
    @JvmStatic
    fun format(key: Any?): String = key.toString()
}
