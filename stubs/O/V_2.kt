// Stands in for Material3's bottom sheet dialog wrapper under a renamed name (O.V_2): a dialog.
package O

class V_2(context: android.content.Context) : G.M_2(context)
