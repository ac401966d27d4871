// Stands in for a renamed lambda class (B2.n_2) whose id 2 is the horizontal alignment an
// Arrangement.spacedBy takes.
package B2

class n_2(val id: Int)
