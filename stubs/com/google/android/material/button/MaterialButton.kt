// Stands in for Material Components' MaterialButton (AAR-only): a plain Button with an icon;
// the static a (a posted task) lays the icon out again at the start of the text.
package com.google.android.material.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.Button

class MaterialButton(context: Context) : Button(context) {
    var icon: Drawable? = null

    companion object {
        @JvmStatic
        fun a(button: MaterialButton) {
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(button.icon, null, null, null)
        }
    }
}
