// Stands in for kotlin.text.MatchGroupCollection under its renamed name (B7.h_2): the real groups of
// a match, with g = get(index).
package B7

class h_2(groups: MatchGroupCollection) : MatchGroupCollection by groups {
    fun g(index: Int): MatchGroup? = get(index)
}
