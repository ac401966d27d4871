// Stands in for Material Components' TextInputLayout (AAR-only): a LinearLayout around its edit
// text p, which a posted task lays out again after the box changed height.
package com.google.android.material.textfield

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout

class TextInputLayout(context: Context) : LinearLayout(context) {
    @JvmField val p = EditText(context)

    init {
        addView(p)
    }
}
