// Stands in for Material3's SheetState as the sheet's drag handle and semantics read it, under a
// second renamed name (O.u1): the same object as O.c1_2.
package O

typealias u1 = c1_2
