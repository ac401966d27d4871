/*
 * Routes a single-argument callback to one of many unrelated handlers, picked by the caseIndex
 * fixed at construction, with captured as that handler's context and p1 as its argument. The
 * handlers include drag-scroll accumulation, ad loading when a page finishes, JS bridge message
 * handling, layout placement, recomposer shutdown and watched-object tracking. Each case casts
 * captured and p1 to its own types, so a caller has to pair the index with the right objects.
 * Cases with no result return Unit, so every call returns a value.
 */
package app.dispatch

import C.Z_2
import E.y_2
import F.w_2
import G.A_2
import G.M_2
import G0.U_2
import G0.V_2
import G0.W_2
import H.P_2
import O.r0_2
import O.u1
import R.A0_2
import R.I0_2
import R.e0_2
import R.m0_2
import android.content.res.Configuration
import androidx.lifecycle.MutableLiveData
import androidx.room.D_2
import androidx.room.L_2
import androidx.work.impl.utils.PreferenceUtils
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import app.config.AdEntry
import model.AdSlot
import app.config.AppConfig
import navigation.UrlActions
import org.json.JSONObject
import p0.K_2
import ui.ScreenController
import util.ConfigStore
import webapp.AdLoadTask
import webapp.BridgeRunnable
import webapp.JsBridge
import webapp.UrlFoundListener
import app.ui.callback.WebAppController

/**
 * Each instance serves one case for its whole life; if captured or p1 has a type other than the
 * one that case casts to, invoke throws ClassCastException.
 */
class Callback(val caseIndex: Int, val captured: Any?) : (Any?) -> Any?, app.bridge.Callback {

    /**
     * The third argument is accepted but never stored, so instances built with either constructor
     * behave the same.
     */
    constructor(caseIndex: Int, captured: Any?, extra: Any?) : this(caseIndex, captured)

    /** A page's result (the pickers' JSON) takes the same cases; 6 hands it to the page. */
    override fun invoke(result: JSONObject) {
        invoke(result as Any?)
    }

    /**
     * Any index outside 0 to 28 falls to the else branch, which casts captured to L_2.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> (captured as V3.f_2).invoke()
        1 -> (captured as MatchGroupCollection)[p1 as Int]
        2 -> {
            val measureScope = captured as E.n_2
            measureScope.y(p1 as Int, measureScope.e)
        }
        3 -> {
            val state = captured as y_2
            // The scroll amount is negated on entry and negated back on return. A negative delta
            // when d() is false, or a positive one when c() is false, is treated as zero, and the
            // call reports that nothing was consumed.
            var delta = -(p1 as Float)
            if (delta < 0.0f && !state.d() || delta > 0.0f && !state.c()) {
                delta = 0.0f
            } else {
                if (!(Math.abs(state.h) <= 0.5f)) {
                    B.a_2.c("entered drag with non-zero pending scroll")
                }
                state.d = true
                // Fractions build up in h until they pass half a step. For example, a pending 1.7
                // rounds to 2 steps, while 0.4 stays in h for the next call.
                state.h += delta
                if (Math.abs(state.h) > 0.5f) {
                    val pending = state.h
                    val steps = Math.round(pending)
                    var next = state.f.value.f(steps, !state.b)
                    if (next != null) {
                        val previous = state.c
                        // When c is set, it must shift by the same number of steps. If it cannot,
                        // next is dropped so the two never move apart.
                        if (previous != null) {
                            val shifted = previous.f(steps, true)
                            if (shifted != null) {
                                state.c = shifted
                            } else {
                                next = null
                            }
                        }
                    }
                    // On success the new value is applied and v is set again so its observers
                    // react; otherwise k_2's l() is called and h receives g() instead of next.
                    if (next != null) {
                        state.f(next, state.b, true)
                        state.v.value = Unit
                        state.h(pending - state.h, next)
                    } else {
                        state.k_2?.l()
                        state.h(pending - state.h, state.g())
                    }
                }
                // Any remainder still over half a step is taken out of the delta handed back, so
                // the caller is told only the scroll actually used, and h restarts at zero.
                if (!(Math.abs(state.h) <= 0.5f)) {
                    delta -= state.h
                    state.h = 0.0f
                }
            }
            -delta
        }
        4 -> {
            val controller = (captured as Z4.i_2).l as WebAppController
            val progress = p1 as Int?
            if (progress != null && progress == 100) {
                // Without a web view the url is empty, so only patterns that also match an empty
                // string can apply.
                val url = controller.webView()?.url ?: ""
                var matchedAds: List<AdEntry?> = emptyList()
                val adManager = controller.adManager
                if (adManager != null) {
                    // clear all ad containers
                    adManager.controller.adContainer?.removeAllViews()
                    adManager.controller.secondaryAdContainer?.removeAllViews()

                    // load ad configs, if not initialized
                    if (adManager.entries == null) {
                        try {
                            // Entries are decoded once and cached on the manager. A JSON null or a
                            // parse failure, which is only printed, leaves entries null, so
                            // loading is tried again on the next finished page.
                            val configJson = ConfigStore.loadConfigJson(adManager.controller.context)
                            if (configJson != null) {
                                val config = Json(builderAction = ConfigCallback(15))
                                    .decodeFromString(AppConfig.serializer().nullable, configJson)
                                adManager.entries = config?.admobAds?.entries
                            }
                            val loaded = adManager.entries
                            if (loaded != null) {
                                for (entry in loaded) {
                                    // Each field is stored through toString, so a missing page
                                    // mode or pattern is added as the text "null".
                                    adManager.pageModes.add(entry?.pageMode.toString())
                                    adManager.urlPatterns.add(entry?.urlPattern.toString())
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // collect the ad configs whose pattern fits the current url
                    val matched = ArrayList<AdEntry?>()
                    matchedAds = matched
                    val entries = adManager.entries
                    if (entries != null) {
                        for (entry in entries) {
                            if (entry != null) {
                                val urlPattern = entry.urlPattern ?: continue
                                val regex = Regex(urlPattern, RegexOption.IGNORE_CASE)
                                // Because && binds tighter than ||, a MULTIPLE_PAGE entry matches
                                // when its pattern occurs anywhere in the url, and any entry
                                // matches when the pattern covers the whole url, ignoring case.
                                // For example, the pattern "shop" matches the url "a/shop/1" only
                                // for a MULTIPLE_PAGE entry.
                                if (entry.pageMode == "MULTIPLE_PAGE" && regex.containsMatchIn(url) || regex.matches(url)) {
                                    matched.add(entry)
                                }
                            }
                        }
                    }
                }

                val shownAds = ArrayList<AdSlot>()
                // shownAds is still empty here, so takenPositions is empty and every BANNER entry
                // passes. FULLSCREEN and REWARD entries always pass, and any other or missing type
                // is dropped.
                val takenPositions = shownAds.map { it.position ?: "BOTTOM" }.toSet()
                val pendingAds = matchedAds.filter { entry ->
                    when (entry?.type) {
                        "BANNER" -> (entry?.position ?: "BOTTOM") !in takenPositions
                        "FULLSCREEN" -> true
                        "REWARD" -> true
                        else -> false
                    }
                }

                val manager = controller.adManager
                if (manager != null) {
                    val handler = manager.handler
                    if (pendingAds.isNotEmpty()) {
                        pendingAds.forEachIndexed { _, entry ->
                            if (entry != null) {
                                val adId = entry.adId
                                // Entries without an adId are skipped entirely.
                                if (adId != null) {
                                    val type = entry.type ?: "BANNER"
                                    val position = entry.position ?: "BOTTOM"
                                    val delaySeconds = entry.delay ?: 0
                                    val payload = JSONObject().put("adId", adId).toString()
                                    when (type) {
                                        "BANNER" -> {
                                            // A banner only records its position on the manager;
                                            // no load task is posted for it in this loop.
                                            manager.position = position
                                        }
                                        "FULLSCREEN" -> {
                                            // When no banner has set a position, it defaults to
                                            // BOTTOM. The task is then posted after delay seconds
                                            // times 1000 ms, so a delay of 3 waits 3000 ms and a
                                            // missing delay posts with 0 ms. The last argument is
                                            // 0 for FULLSCREEN and 1 for REWARD.
                                            if (manager.position == null) {
                                                manager.position = "BOTTOM"
                                            }
                                            handler.postDelayed(AdLoadTask(manager, payload, 0), (delaySeconds * 1000).toLong())
                                        }
                                        "REWARD" -> {
                                            if (manager.position == null) {
                                                manager.position = "BOTTOM"
                                            }
                                            handler.postDelayed(AdLoadTask(manager, payload, 1), (delaySeconds * 1000).toLong())
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Unit
        }
        5 -> {
            val listener = captured as UrlFoundListener
            val foundUrl = p1 as String
            // The url is stored on the controller before onUrlFound runs, so the controller
            // already holds it during that call.
            listener.controller.foundUrl = foundUrl
            UrlActions.onUrlFound(listener.controller, foundUrl)
            Unit
        }
        6 -> {
            val bridge = captured as JsBridge
            val jsonObject = p1 as JSONObject
            bridge.handleMessage(jsonObject)
            // After the bridge handles the message, the same JSON is echoed to the page console
            // through a javascript: URL. This is posted to the UI thread and skipped when there is
            // no web view.
            val script = "javascript:console.log($jsonObject);"
            if (bridge.controller.webView() != null) {
                bridge.activity.runOnUiThread(BridgeRunnable(bridge, script, 14))
            }
            Unit
        }
        7 -> (captured as F.r).h(p1 as Int)
        // Runs the same drag steps as case 3 on a w_2 state, with g as the pending accumulator and
        // e, r and j in place of f, v and k_2.
        8 -> {
            val state = captured as w_2
            var delta = -(p1 as Float)
            if (delta < 0.0f && !state.d() || delta > 0.0f && !state.c()) {
                delta = 0.0f
            } else {
                if (!(Math.abs(state.g) <= 0.5f)) {
                    B.a_2.c("entered drag with non-zero pending scroll")
                }
                state.g += delta
                if (Math.abs(state.g) > 0.5f) {
                    val pending = state.g
                    val steps = pending.roundToInt()
                    var next = state.e.value.f(steps, !state.b)
                    if (next != null) {
                        val previous = state.c
                        if (previous != null) {
                            val shifted = previous.f(steps, true)
                            if (shifted != null) {
                                state.c = shifted
                            } else {
                                next = null
                            }
                        }
                    }
                    if (next != null) {
                        state.f(next, state.b, true)
                        state.r.value = Unit
                        state.h(pending - state.g, next)
                    } else {
                        state.j?.l()
                        state.h(pending - state.g, state.g())
                    }
                }
                if (!(Math.abs(state.g) <= 0.5f)) {
                    delta -= state.g
                    state.g = 0.0f
                }
            }
            -delta
        }
        9 -> G.z_2(0, captured as A_2)
        10 -> G.z_2(2, captured as M_2)
        11 -> {
            val filter = captured as f0.f_2?
            if (filter != null) filter.b(p1) else true
        }
        12 -> {
            val items = captured as ArrayList<*>
            val scope = p1 as U_2
            for (i in 0 until items.size) {
                val item = items[i] as H.i_2
                val placeables = item.b
                val placeDirectly = item.g
                if (item.k == Int.MIN_VALUE) {
                    B.a_2.a("position() should be called first")
                }
                for (j in 0 until placeables.size) {
                    val placeable = placeables[j] as V_2
                    val offsets = item.i
                    // Each placeable has an x at index 2j and a y at 2j+1. They are packed into
                    // one Long, x in the high 32 bits and y in the low 32, before being combined
                    // with item.c.
                    val index = j * 2
                    val offset = d1.i_2.c(
                        (offsets[index].toLong() shl 32) or (offsets[index + 1].toLong() and 0xffffffffL),
                        item.c
                    )
                    // With placeDirectly the packed offset goes straight to U_2.u; otherwise each
                    // placeable gets T with the layer block W_2.n.
                    if (placeDirectly) {
                        U_2.u(scope, placeable, offset)
                    } else {
                        val layerBlock = W_2.n
                        if (scope.e() != d1.l_2.Ltr && scope.f() != 0) {
                            // mirror the x offset for right-to-left layouts
                            val mirroredX = scope.f() - placeable.l
                            U_2.b(scope, placeable)
                            placeable.T(
                                d1.i_2.c(
                                    ((offset and 0xffffffffL).toInt().toLong() and 0xffffffffL) or
                                        ((mirroredX - (offset shr 32).toInt()).toLong() shl 32),
                                    placeable.p
                                ),
                                0.0f,
                                layerBlock
                            )
                        } else {
                            U_2.b(scope, placeable)
                            placeable.T(d1.i_2.c(offset, placeable.p), 0.0f, layerBlock)
                        }
                    }
                }
            }
            Unit
        }
        13 -> {
            val owner = captured as P_2
            val scrolled = p1 as Float
            val state = owner.b
            // The scrolled distance becomes whole steps of n() each. For example, 240 with n() =
            // 100 gives 2.4, which rounds to 2, and an n() of zero gives 0 steps.
            val steps = (if (state.n() != 0) scrolled / state.n() else 0.0f).roundToInt()
            // The target is the current e() plus the steps, passed through j before q.f receives
            // it.
            val target = state.j((state.d.c as e0_2).e() + steps)
            state.q.f(target)
            Unit
        }
        14 -> {
            val configuration = captured as Configuration
            configuration.orientation
            Unit
        }
        15 -> {
            (captured as Mutex).unlock(null)
            Unit
        }
        16 -> {
            val animatable = captured as v.c_2
            val scope = p1 as K_2
            val value = (animatable.d() as Number).toFloat()
            val scaled = r0_2.d(scope, value)
            val base = r0_2.e(scope, value)
            // The value set is the ratio of scaled to base, and a zero base gives 1.0 instead of a
            // division by zero.
            scope.f(if (base == 0.0f) 1.0f else scaled / base)
            scope.g(r0_2.c)
            Unit
        }
        17 -> {
            val dialog = captured as O.V_2
            dialog.show()
            G.z_2(6, dialog)
        }
        18 -> G.z_2(7, captured as u1)
        19 -> {
            val properties = captured as P0.x_2
            val node = p1 as P.V_2
            // A is set before z runs with the properties, the node then goes to I0.k.n, and the
            // case returns false.
            node.A = true
            node.z.invoke(properties)
            I0.k.n(node)
            false
        }
        20 -> {
            (captured as R.p_2).y(p1)
            Unit
        }
        21 -> {
            val recomposer = captured as A0_2
            val cause = p1 as Throwable?
            val cancellation = CancellationException("Recomposer effect job completed")
            // The original cause is attached so it can be reached from the cancellation that ends
            // the job.
            cancellation.initCause(cause)
            // Every state change happens while holding recomposer.c's lock, so the move to
            // ShuttingDown or ShutDown and the change to r or e occur together.
            synchronized(recomposer.c) {
                val job = recomposer.d
                if (job != null) {
                    recomposer.u.h(null, R.u0_2.ShuttingDown)
                    job.cancel(cancellation)
                    recomposer.r = null
                    // The completion handler is a Z_2 built with 23, the recomposer and the cause,
                    // and it receives the job's completion throwable.
                    job.invokeOnCompletion { Z_2(23, recomposer, cause)(it) }
                } else {
                    // With no job to cancel, the cancellation is stored in e and the state moves
                    // straight to ShutDown.
                    recomposer.e = cancellation
                    recomposer.u.h(null, R.u0_2.ShutDown)
                }
            }
            Unit
        }
        22 -> {
            val manager = captured as I0_2
            val collector = manager.g!!
            if (manager.g != collector) {
                m0_2.b("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
            }
            val watchSet = manager.f
            val soleObject = manager.d
            // Watched objects are held in one of three forms: nothing, a single object in d, or a
            // set in f with d null. For example, a call with a and then one with b leave d null
            // and f holding a and b.
            if (watchSet == null) {
                if (soleObject == null) {
                    manager.d = p1
                } else {
                    val set = s.J_2()
                    set.a(soleObject)
                    set.a(p1)
                    manager.f = set
                    manager.d = null
                }
            } else {
                if (soleObject != null) {
                    m0_2.b("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                }
                watchSet.a(p1)
            }
            Unit
        }
        23 -> {
            (captured as ScreenController).update(true)
            Unit
        }
        24 -> {
            val descriptor = captured as SerialDescriptor
            val index = p1 as Int
            // For example, an element named "id" whose descriptor's serialName is "kotlin.Int"
            // yields "id: kotlin.Int".
            descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
        }
        25 -> {
            val resolver = captured as V0.e_2
            val request = p1 as V0.r
            // The request is copied with its first field replaced by null before resolution, and
            // the l of the result is returned.
            resolver.a(V0.r(null, request.b, request.c, request.d, request.e)).l
        }
        26 -> {
            (captured as Y3.e_2).v = true
            Unit
        }
        27 -> {
            (captured as MutableLiveData<Any?>).value = PreferenceUtils.a(p1 as Long)
            Unit
        }
        28 -> {
            (captured as D_2).g = p1 as G3.a_2
            Unit
        }
        else -> (captured as L_2).createOpenHelper(p1 as androidx.room.b_2)
    }
}
