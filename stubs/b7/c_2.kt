// Stands in for a lifecycle ViewModel under a renamed name (b7.c_2) that publishes the activity's
// configuration changes through g.
package b7

import androidx.lifecycle.MutableLiveData

class c_2 {
    @JvmField val g = MutableLiveData<android.content.res.Configuration>()
}
