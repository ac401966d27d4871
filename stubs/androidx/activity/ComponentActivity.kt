// Stand-in for androidx.activity.ComponentActivity (androidx.activity, AAR-only): an Activity that
// owns a lifecycle, read as the field l, driven by the activity's own callbacks, that registers
// result launchers through l(contract, callback), and that hands the system back to the composed
// BackHandlers as its back dispatcher does.
package androidx.activity

import B1.c_2
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LifecycleOwner

open class ComponentActivity : Activity(), LifecycleOwner {
    @JvmField val l = LifecycleRegistry(this)
    override val lifecycle: LifecycleRegistry get() = l
    private val results = ArrayList<Pair<ActivityResultContract<*, *>, ActivityResultCallback<*>>>()

    /**
     * Activity.registerActivityLifecycleCallbacks exists only from API 29, while the real class
     * also reports its lifecycle on older releases.
     */
    init {
        // Events after onCreate/onStart/onResume and before onPause/onStop/onDestroy, as the
        // real activity reports them.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPostCreated(a: Activity, b: Bundle?) = l.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            override fun onActivityPostStarted(a: Activity) = l.handleLifecycleEvent(Lifecycle.Event.ON_START)
            override fun onActivityPostResumed(a: Activity) = l.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            override fun onActivityPrePaused(a: Activity) = l.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            override fun onActivityPreStopped(a: Activity) = l.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            override fun onActivityPreDestroyed(a: Activity) = l.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            override fun onActivityCreated(a: Activity, b: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
    }

    /** registerForActivityResult: the launcher starts the contract's intent under its own code. */
    fun <I, O> l(contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>): c_2 {
        // There is no check here, while the real activity throws IllegalStateException for a
        // registration made once it is started.
        results.add(contract to callback)
        return c_2(this, FIRST_CODE + results.size - 1, contract)
    }

    @Suppress("UNCHECKED_CAST", "OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val (contract, callback) = results.getOrNull(requestCode - FIRST_CODE)
            ?: return super.onActivityResult(requestCode, resultCode, data)
        (callback as ActivityResultCallback<Any?>).onActivityResult(contract.parseResult(resultCode, data))
    }

    /** The last enabled BackHandler of the content's composition runs; with none, the activity's own back. */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        val handler = R.G_2.of(this)?.root?.find("BackHandler")?.lastOrNull { it.attrs["enabled"] == true }
        if (handler != null) handler.click() else super.onBackPressed()
    }

    private companion object {
        const val FIRST_CODE = 0x10000
    }
}
