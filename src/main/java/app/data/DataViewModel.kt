package app.data

import androidx.lifecycle.MutableLiveData

/** The page's data objects (tabs and native data store), published as they change. */
class DataViewModel {
    /**
     * Created without a value, so observers hear nothing until the first one is set.
     */
    val dataObjects = MutableLiveData<Any?>()
}
