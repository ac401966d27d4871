// Stands in for a Compose semantics modifier node under a renamed name (P.V_2): A whether it
// clears its descendants' semantics, z the block that sets its properties; I0.k.n counts its
// semantics invalidations.
package P

class V_2(@JvmField var A: Boolean, @JvmField var z: (Any?) -> Any?) {
    @JvmField var invalidations = 0
}
