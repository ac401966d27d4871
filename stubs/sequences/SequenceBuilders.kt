// Stand-in for kotlin.sequences.generateSequence(seed, next) under its renamed name.
package sequences

object SequenceBuilders {
    @JvmStatic
    fun generate(seed: Any?, next: (Any?) -> Any?): Sequence<Any> = generateSequence(seed) { next(it) }
}
