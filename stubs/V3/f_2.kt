// Stands in for a library's value provider (renamed; its library is not named by the files):
// invoke gives the value it stands for.
package V3

fun interface f_2 {
    fun invoke(): Any?
}
