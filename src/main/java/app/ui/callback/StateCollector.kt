/*
 * Dispatches emitted values by kind: kind 0 handles NetworkCheckerToggle states for MainActivity,
 * 1 sends values into a ProducerScope, 2 keeps one value in a Ref and aborts, 3 and 4 pass a float
 * or boolean to their target, and any other kind edits a list. target is cast by kind, so a kind
 * paired with the wrong target type throws ClassCastException on the first emit. The Suppress
 * annotation permits use of the internal AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ui.callback

import android.util.Log
import com.web2native.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

// Several collectors share this class; kind picks which body runs for target
class StateCollector(val kind: Int, val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as NetworkCheckerToggle
                val activity = target as MainActivity
                when (state) {
                    NetworkCheckerToggle.AVAILABLE -> {
                        val ds = activity.dataObject
                        Log.d("netWorklog205", "Internet Available ${ds.navigator?.b?.f()}")
                        val current = ds.navigator?.b?.f()
                        // Only acts when the value read through current.m.f is "noInternetScreen";
                        // on any other screen an AVAILABLE event is only logged.
                        if (current?.m?.f as String? == "noInternetScreen") {
                            // baseUrl is loaded only if the WebView has no URL yet; if
                            // getWebView() returns null, the safe calls skip the load.
                            if (activity.dataObject.getWebView()?.url == null)
                            {
                                activity.dataObject.getWebView()?.loadUrl(activity.dataObject.baseUrl)
                                Log.d("netWorklog209","Internet Available ${activity.dataObject.navigator?.b?.f()}")
                            }

                            Log.d("netWorklog210","Internet Available ${activity.dataObject.navigator?.b?.f()}")
                            // This reset and navigator.c() run whether or not baseUrl was loaded
                            // above.
                            activity.dataObject.networkChecker.offlineShown = false
                            activity.dataObject.navigator?.c()
                        }
                        Unit
                    }
                    NetworkCheckerToggle.LOST -> {
                        val ds = activity.dataObject
                        Log.d("netWorklog", "Internet Lost ${ds.navigator?.b?.f()}")
                        // LOST and UNAVAILABLE take the same path through onConnectionLost().
                        activity.dataObject.networkChecker.onConnectionLost()
                    }
                    NetworkCheckerToggle.UNAVAILABLE -> {
                        val ds = activity.dataObject
                        Log.d("netWorklog", "Internet Unavailable ${ds.navigator?.b?.f()}")
                        activity.dataObject.networkChecker.onConnectionLost()
                    }
                }
                Unit
            }
            3 -> {
                // Any Number is accepted and narrowed, e.g. an Int 3 becomes 3.0f.
                val v = (value as Number).toFloat()
                (target as J0.B0_2).n.f(v)
            }
            4 -> {
                val v = value as Boolean
                (target as R.Y_2<Boolean>).value = v
            }
            2 -> {
                (target as Ref.ObjectRef<Any?>).element = value
                // Throwing ends collection after the first emission, so the Ref holds exactly that
                // one value.
                throw AbortFlowException(this)
            }
            1 -> {
                // Null is replaced by I7.c_2.b; send suspends while the producer's channel cannot
                // take the value.
                val v = value ?: I7.c_2.b
                (target as ProducerScope<Any?>).send(v)
            }
            else -> {
                // Values that are not A.h_2 fail this cast. f_2, d_2 and k items are added whole,
                // while g_2, e_2, l_2 and j remove the element held in their a field; other
                // subtypes leave the list unchanged.
                val n = value as A.h_2
                val list = target as g0.p_2
                when (n) {
                    is A.f_2 -> {list.add(n)}
                    is A.g_2 -> {list.remove(n.a)}
                    is A.d_2 -> {list.add(n) }
                    is A.e_2 -> {list.remove(n.a)}
                    is A.k -> {list.add(n)}
                    is A.l_2 -> {list.remove(n.a)}
                    is A.j -> list.remove(n.a)
                }
            }
        }
    }
}
