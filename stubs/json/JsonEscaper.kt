// Stands in for Moshi's JsonUtf8Writer.REPLACEMENT_CHARS (renamed): the escape for each ASCII
// character that a JSON string must escape, null for the others.
package json

object JsonEscaper {
    @JvmField
    val REPLACEMENTS: Array<String?> = arrayOfNulls<String>(128).also { r ->
        for (c in 0..31) r[c] = String.format("\\u%04x", c)
        r['"'.code] = "\\\""
        r['\\'.code] = "\\\\"
        r['\t'.code] = "\\t"
        r['\b'.code] = "\\b"
        r['\n'.code] = "\\n"
        r['\r'.code] = "\\r"
        r[12] = "\\f"
    }
}
