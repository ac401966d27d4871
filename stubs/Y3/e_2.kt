// Stands in for a library object with a done flag (renamed; its library is not named by the
// files): a callback sets v when it has run.
package Y3

class e_2 {
    @JvmField var v = false
}
