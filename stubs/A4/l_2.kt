// Stands in for a renamed class of merged no-argument lambdas (A4.l_2); kind 14 is the OTA sheet's
// "later" click, which takes no inputs and does nothing.
package A4

class l_2(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}
