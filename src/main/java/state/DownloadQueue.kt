package state

import androidx.lifecycle.MutableLiveData

/** Downloads in progress: their ids, published through liveData when the queue changes. */
class DownloadQueue {
    val ids = ArrayList<Long>()
    @JvmField val liveData: MutableLiveData<List<Long>> = MutableLiveData<List<Long>>()

    fun add(id: Long) {
        ids.add(id)
        // A copy is posted so observers keep the list they got; setValue must run on the main
        // thread.
        liveData.value = ids.toList()
    }
}
