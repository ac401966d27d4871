// Stands in for Guava's Strings.lenientFormat and androidx.core's Preconditions (renamed).
package preconditions

object Checks {
    /** Fills each `%s` of [template] with the next argument; arguments left over go in brackets at the end. */
    @JvmStatic
    fun lenientFormat(template: String?, vararg args: Any?): String {
        val text = template.toString()
        val out = StringBuilder(text.length + 16 * args.size)
        var start = 0
        var i = 0
        while (i < args.size) {
            val at = text.indexOf("%s", start)
            if (at == -1) break
            out.append(text, start, at).append(args[i++].toString())
            start = at + 2
        }
        out.append(text, start, text.length)
        if (i < args.size) {
            out.append(" [").append(args[i++].toString())
            while (i < args.size) out.append(", ").append(args[i++].toString())
            out.append(']')
        }
        return out.toString()
    }

    @JvmStatic
    fun checkNonNegative(value: Int): Int {
        if (value < 0) throw IllegalArgumentException()
        return value
    }
}
