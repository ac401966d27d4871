// Stands in for kotlinx.coroutines.sync.MutexImpl under its renamed name (N7.c_2): the real Mutex,
// with b = unlock(owner).
package N7

import kotlinx.coroutines.sync.Mutex

class c_2(mutex: Mutex) : Mutex by mutex {
    fun b(owner: Any?) = unlock(owner)
}
