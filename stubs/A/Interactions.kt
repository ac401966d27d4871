// Stands in for Compose foundation's interactions (renamed A.*): h_2 Interaction, f_2/g_2 hover
// enter/exit, d_2/e_2 focus/unfocus, k/l_2/j press/release/cancel; a is the interaction a closing one
// ends.
package A

interface h_2

class f_2 : h_2

class g_2(@JvmField val a: f_2) : h_2

class d_2 : h_2

class e_2(@JvmField val a: d_2) : h_2

class k : h_2

class l_2(@JvmField val a: k) : h_2

class j(@JvmField val a: k) : h_2
