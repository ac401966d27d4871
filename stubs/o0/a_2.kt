// Stands in for activity's ActivityResult under a renamed name (o0.a_2): the result code and data
// an activity started for a result hands back.
package o0

import android.content.Intent

class a_2(val resultCode: Int, val data: Intent?)
