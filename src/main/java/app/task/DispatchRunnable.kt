/*
 * Packs many unrelated deferred jobs into one Runnable: the selector fixed at construction picks a
 * branch of run, and that branch casts target and argument to the types it expects, so a
 * mismatched pair fails with ClassCastException only when run executes. Branches swap a surface
 * texture for listeners, forward web-app events, start a background web view service, apply
 * hidden-component requests, do work and lifecycle bookkeeping, classify the active network,
 * release wake and Wi-Fi locks, and fold playback updates into player state. Selectors 21 and 23
 * build new instances running 22 and 24 on fresh threads, passing their AtomicBoolean along. The
 * file-level opt-in covers resumeUndispatched in selector 6.
 */
@file:OptIn(ExperimentalCoroutinesApi::class)

package app.task

import A2.o_2
import I0.x0_2
import J0.c1_2
import W1.v_2
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.TrackChangeEvent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.util.LongSparseArray
import android.view.Surface
import androidx.lifecycle.Lifecycle
import androidx.room.a0_2
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.CancelWorkRunnable
import app.ui.callback.EventData
import app.ui.callback.JsonCallback
import app.ui.callback.WebAppController
import app.ui.callback.WebViewService
import b.C_2
import com.web2native.MainActivity
import g2.O_2
import j2.D_2
import j2.I_2
import j2.r
import j2.s_2
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.android.HandlerDispatcher
import n2.B_2
import n2.Z_2
import n2.e0_2
import org.json.JSONArray
import org.json.JSONObject
import webview.WebViewUtils
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one of several small tasks, picked by [selector], on [target] with [argument].
 */
class DispatchRunnable(val selector: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * Each branch is independent; every selector outside 0 to 28 reaches the else branch, which
     * expects a PlaybackErrorEvent.
     */
    override fun run() {
        when (selector) {
            0 -> {
                val holder = target as o_2
                val texture = argument as SurfaceTexture
                val oldTexture = holder.r
                val oldSurface = holder.s
                // The new Surface is built and stored in the holder before any release, so
                // listeners receive it while the previous texture and surface still exist.
                val surface = Surface(texture)
                holder.r = texture
                holder.s = surface
                for (listener in holder.l) {
                    listener.l.T(surface)
                }
                // Old objects are released only after every listener in l has been handed the new
                // surface; when the holder had none yet, both safe calls do nothing.
                oldTexture?.release()
                oldSurface?.release()
            }
            1 -> {
                val text = target as String
                val eventData = argument as EventData
                // Only payload and source of the event are forwarded, together with the text.
                z4.a_2.G(text, eventData.payload, eventData.source)
            }
            2 -> {
                val activity = target as MainActivity
                val configuration = argument as Configuration
                val delegate = activity.delegate
                // With no delegate the configuration is dropped instead of queued.
                if (delegate != null) {
                    delegate.b.value = configuration
                }
            }
            3 -> {
                val activity2 = target as MainActivity
                val bundle = argument as Bundle
                // A missing BG_APP_AS_SERVICE entry, missing data or null enabled all count as
                // disabled, because only an exact true passes.
                val isEnabled = activity2.dataObject.remoteConfig().BG_APP_AS_SERVICE?.data?.enabled == true
                if (isEnabled) {
                    val controller = activity2.dataObject
                    // This guard keeps the service from starting twice and limits it to times when
                    // the controller reports the app is in the background.
                    if (!controller.isWebViewServiceStarted && controller.isInBackground) {
                        controller.webView()
                        val intent = Intent(activity2, WebViewService::class.java)
                        intent.action = "start_web_view_service"
                        intent.putExtra("bundle", bundle)
                        // The url extra is added only when the web view has a URL, so the service
                        // may receive just the bundle.
                        if (activity2.dataObject.webView()?.url != null) {
                            intent.putExtra("url", activity2.dataObject.webView()?.url)
                        }
                        activity2.startService(intent)
                        val dataObject = activity2.dataObject
                        // The started flag is set right after startService, so a second run with
                        // the same controller skips the block.
                        dataObject.isWebViewServiceStarted = true
                        dataObject.webView()?.stopLoading()
                    }
                }
            }
            4 -> {
                val callback = target as JsonCallback
                val components = argument as JSONArray

                val webAppController = callback.webAppController
                val activity3 = callback.activity
                val hiddenComponents = webAppController.hiddenComponents
                // The list is rebuilt from scratch on each call, so it reflects only the names in
                // this array.
                hiddenComponents.clear()
                if (components.length() > 0) {
                    hiddenComponents.removeIf { it.containsKey("url") }
                    val webView = webAppController.webView()
                    // If the web view or its URL is null, Kotlin's toString yields the string
                    // "null", which is stored as the url entry.
                    val url = (webView?.url).toString()
                    hiddenComponents.add(mapOf("url" to url))
                }
                for (i in 0 until components.length()) {
                    val str = components.getString(i)
                    // Locale.ROOT keeps lowercasing independent of the device locale, so names
                    // match the fixed keys below on every device.
                    val lowerCase = str.lowercase(Locale.ROOT)

                    // Removing any earlier entry first keeps names unique; for ["Header",
                    // "header"] the list ends as one url entry and one {"hide": "header"}.
                    hiddenComponents.removeIf { it["hide"] == lowerCase }
                    hiddenComponents.add(mapOf("hide" to lowerCase))

                    if (str.lowercase(Locale.ROOT) == "secondary_navigation") {
                        if (webAppController.remoteConfig().SECONDARY_NAVIGATION != null) {
                            val r = webAppController.remoteConfig().SECONDARY_NAVIGATION
                            if (r?.menu?.items != null) {
                                webAppController.isSecondaryNavigationVisible = false
                                activity3.runOnUiThread { callback.showSecondaryNavigation() }
                            }
                        }
                    } else if (str.lowercase(Locale.ROOT) == "admob") {
                        val ad = webAppController.remoteConfig().admobAds
                        // The interstitial alone is enough; the banner counts only when the admob
                        // config also has data.
                        if ((ad?.data != null && webAppController.adMobBanner != null) || webAppController.adMobInterstitial != null) {
                            webAppController.isAdMobVisible = false
                            activity3.runOnUiThread { callback.showAdMob() }
                        }
                    } else if (str.lowercase(Locale.ROOT) == "floating_button") {
                        if (webAppController.remoteConfig().floatingButton != null) {
                            webAppController.isFloatingButtonVisible = false
                            activity3.runOnUiThread { callback.showFloatingButton() }
                        }
                    } else if (str.lowercase(Locale.ROOT) == "connect") {
                        val connect = webAppController.remoteConfig().connectData
                        if (connect?.data?.enabled == true) {
                            webAppController.isConnectVisible = false
                            activity3.runOnUiThread { callback.showConnect() }
                        }
                    } else if (str.lowercase(Locale.ROOT) == "bottom_navigation") {
                        // A null config, null items or an empty list all give 0, so the bottom
                        // navigation is touched only when it has at least one item.
                        val size = webAppController.remoteConfig().bottomNavigation?.items?.size ?: 0
                        if (size > 0) {
                            webAppController.isBottomNavigationVisible = false
                            activity3.runOnUiThread { callback.showBottomNavigation() }
                        }
                    } else if (str.lowercase(Locale.ROOT) == "advanced_bottom_navigation") {
                        if (webAppController.advancedBottomNavigationView != null) {
                            activity3.runOnUiThread { callback.showAdvancedBottomNavigation() }
                        }
                    } else if (str.lowercase(Locale.ROOT) == "header") {
                        if (webAppController.headerView != null) {
                            webAppController.isHeaderVisible = false
                            activity3.runOnUiThread { callback.showHeader() }
                        }
                    } else if (str.lowercase(Locale.ROOT) == "floating_action_menu") {
                        if (webAppController.floatingActionMenuView != null) {
                            activity3.runOnUiThread { callback.showFloatingActionMenu() }
                        }
                    } else if (str.lowercase(Locale.ROOT).equals("metAds", ignoreCase = true)) {
                        val metAds = webAppController.remoteConfig().META_ADS
                        if ((metAds?.data?.enabled == true && webAppController.metAdsBanner != null) || webAppController.metAdsInterstitial != null) {
                            activity3.runOnUiThread { callback.showMetAds() }
                        }
                    }
                }
            }
            5 -> {
                val callback2 = target as JsonCallback
                val components2 = argument as List<*>
                try {
                    // A failure while building the status is reported back through the same
                    // sendResult channel instead of propagating.
                    val names = WebViewUtils.buildStatusJson(callback2.webAppController, components2)
                    callback2.sendResult(names)
                } catch (e: Exception) {
                    val jSONObject = JSONObject()
                    jSONObject.put("type", "getComponentStatus")
                    // When the exception has no message, "Unknown error" is sent so the error
                    // field is always a string.
                    jSONObject.put("error", e.message ?: "Unknown error")
                    callback2.sendResult(jSONObject)
                }
            }
            // resumeUndispatched resumes the continuation on the current thread instead of posting
            // it again through the given dispatcher.
            6 -> with(target as CancellableContinuation<Unit>) { (argument as HandlerDispatcher).resumeUndispatched(Unit) }
            7 -> {
                val observer = target as c1_2
                val lifecycle = argument as Lifecycle
                // The observer is registered only while n is false, and o is set before
                // addObserver so it holds the lifecycle from the first callback on.
                if (!observer.n) {
                    observer.o = lifecycle
                    lifecycle.addObserver(observer)
                }
            }
            8 -> (target as M7.f_2 as M7.e_2).g(argument as M7.b_2, Unit)
            9 -> {
                val controller = target as WebAppController
                val channelUrl = argument as String
                try {
                    // Resolving the activity by name at runtime means a missing class throws
                    // ClassNotFoundException, which the catch below only prints.
                    val channelActivityClass = Class.forName("com.web2native.feature_send_bird.SendBirdChannelActivity")
                    val intent2 = Intent(controller.context, channelActivityClass)
                    intent2.putExtra("KEY_CHANNEL_URL", channelUrl)
                    // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                    // context that is not an Activity.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    controller.context.startActivity(intent2)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
            10 -> {
                val runnable = target as Runnable
                val tracker = argument as a0_2
                try {
                    // The finally block runs a() even when the runnable throws; the exception
                    // still propagates after that.
                    runnable.run()
                } finally {
                    tracker.a()
                }
            }
            // Selectors 11 to 14 only delegate to static helpers, in the argument order each
            // helper takes.
            11 -> TimeLimiter.a(target as TimeLimiter, argument as StartStopToken)
            12 -> {
                @Suppress("UNCHECKED_CAST")
                ConstraintTracker.a(target as List<Nothing>, argument as ConstraintTracker)
            }
            13 -> CancelWorkRunnable.d(target as WorkManagerImpl, argument as UUID)
            14 -> CancelWorkRunnable.f(target as WorkDatabase, argument as WorkManagerImpl)
            15 -> {
                val v = target as v_2
                val c = argument as C_2
                // A new b.d_2 built from the argument and the target is handed to a() on the
                // target's l.
                v.l.a(b.d_2(c, v))
            }
            16 -> {
                val context = target as Context
                val listener = argument as j2.f_2
                // The AudioManager is stored in the static field before listener.c() runs, so that
                // field is already set when c is called.
                h2.g_2.b = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                listener.c()
            }
            17 -> {
                val tracker2 = target as a0_2
                val runnable2 = argument as Runnable
                try {
                    // Same as selector 10 with target and argument swapped: a() runs in finally
                    // whether or not the runnable throws.
                    runnable2.run()
                } finally {
                    tracker2.a()
                }
            }
            18 -> {
                val holder = target as x0_2
                // The stored g is replaced by the function's result before the notification is
                // built, so the notification carries the new value.
                val value = (argument as n2.q_2).apply(holder.g)
                holder.g = value
                val notification = j2.b_2(holder, value, 0)
                val handler = holder.d as D_2
                // Posting is skipped once the handler's looper thread has died, so the
                // notification is dropped rather than queued to a dead thread.
                if (handler.a.looper.thread.isAlive) {
                    handler.c(notification)
                }
            }
            19 -> {
                val monitor = target as s_2
                val context = argument as Context
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                // The receiver built around the monitor is registered for the connectivity-change
                // broadcast action.
                context.registerReceiver(r(monitor), filter)
            }
            20 -> {
                val receiver = target as r
                val context2 = argument as Context
                val s = receiver.a
                val cm = context2.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                // Maps the active connection to a network type code
                val status = kotlin.run networkType@{
                    // The block yields an integer code: 0 when no ConnectivityManager is available
                    // or reading the active network is refused, 1 when nothing is connected.
                    if (cm == null) {
                        return@networkType 0
                    }
                    val activeNetwork = try {
                        cm.activeNetworkInfo
                    } catch (unused: SecurityException) {
                        return@networkType 0
                    }
                    if (activeNetwork == null || !activeNetwork.isConnected) {
                        return@networkType 1
                    }
                    // Codes come from the network's type and, for types 0, 4 and 5, from its
                    // subtype; type 1 yields 2, type 6 yields 5, type 9 yields 7, any other type
                    // 8.
                    when (activeNetwork.type) {
                        0, 4, 5 -> when (activeNetwork.subtype) {
                            1, 2 -> 3
                            // For example a type 0 network with subtype 13 gives 5, with subtype 3
                            // gives 4, and with an unlisted subtype such as 16 gives 6.
                            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                            13 -> 5
                            18 -> 2
                            // Subtype 20 maps to 9 only from Android Q on; earlier releases give
                            // 0.
                            20 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 9 else 0
                            else -> 6
                        }
                        1 -> 2
                        6 -> 5
                        9 -> 7
                        else -> 8
                    }
                }
                // On Android S and later a result of 5 is not reported directly; a telephony
                // callback built from the holder is registered on its executor a and then
                // unregistered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && status == 5) {
                    try {
                        val telephony = context2.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val telephonyCallback = j2.o_2(s)
                        telephony.registerTelephonyCallback(s.a, telephonyCallback)
                        telephony.unregisterTelephonyCallback(telephonyCallback)
                    } catch (unused2: RuntimeException) {
                        // If the telephony calls throw a RuntimeException, 5 is reported directly.
                        s.c(5)
                    }
                } else {
                    // On older releases, or for any code other than 5, the code from the block
                    // goes straight to c.
                    s.c(status)
                }
            }
            21 -> {
                val builder = target as I_2
                val queue = argument as AtomicBoolean
                val manager = builder.f as i3.D_2
                // The lock is released on a separate named thread, started only when the flag is
                // still true at this point.
                if (queue.get()) {
                    Thread(DispatchRunnable(22, manager, queue), "ExoPlayer:WakeLockManager").start()
                }
            }
            22 -> {
                val manager2 = target as i3.D_2
                val task = argument as AtomicBoolean
                // The flag is checked again under the manager's monitor, so a change to it made
                // before this thread takes the lock stops the release.
                synchronized(manager2) {
                    if (task.get()) {
                        // The lock field may be null, in which case nothing is released.
                        val lock = manager2.n as PowerManager.WakeLock?
                        lock?.release()
                    }
                }
            }
            23 -> {
                val builder2 = target as I_2
                val queue2 = argument as AtomicBoolean
                val manager3 = builder2.f as i3.D_2
                // Same pattern as selector 21, but the spawned thread runs selector 24 for the
                // Wi-Fi lock.
                if (queue2.get()) {
                    Thread(DispatchRunnable(24, manager3, queue2), "ExoPlayer:WifiLockManager").start()
                }
            }
            24 -> {
                val manager4 = target as i3.D_2
                val task2 = argument as AtomicBoolean
                // As in selector 22, the flag is rechecked while holding the manager's monitor
                // before releasing.
                synchronized(manager4) {
                    if (task2.get()) {
                        val lock2 = manager4.n as WifiManager.WifiLock?
                        lock2?.release()
                    }
                }
            }
            // Delegates to a static helper with the target and the sparse array.
            25 -> k0.b_2.f(target as k0.e_2, argument as LongSparseArray<*>)
            26 -> {
                val exoPlayerImpl = target as B_2
                val playbackInfoUpdate = argument as i3.v_2
                exoPlayerImpl.I -= playbackInfoUpdate.c
                val pendingOperationAcks = exoPlayerImpl.I
                if (playbackInfoUpdate.d) {
                    exoPlayerImpl.J = playbackInfoUpdate.e
                    exoPlayerImpl.K = true
                }
                if (pendingOperationAcks == 0) {
                    val timeline = (playbackInfoUpdate.f as Z_2).a
                    // When p() is false for the current timeline but true for the new one, h0 is
                    // reset to -1 and i0 to 0.
                    val previousTimelineEmpty = exoPlayerImpl.g0.a.p()
                    var discontinuityMediaItemIndex = -1
                    if (!previousTimelineEmpty && timeline.p()) {
                        exoPlayerImpl.h0 = -1
                        exoPlayerImpl.i0 = 0L
                    }
                    if (!timeline.p()) {
                        val list2 = (timeline as e0_2).h.asList()
                        // The new timeline's list must match p in size; checkState guards the
                        // index-by-index copy into p below.
                        WebViewUtils.checkState(list2.size == exoPlayerImpl.p.size)
                        for (i2 in list2.indices) {
                            (exoPlayerImpl.p[i2] as n2.y_2).b = list2[i2] as O_2
                        }
                    }
                    var positionDiscontinuity = true
                    var discontinuityWindowStartPositionUs = -9223372036854775807L
                    // Without a pending flag from an earlier update, no discontinuity is reported
                    // and index and position keep -1 and -9223372036854775807.
                    if (exoPlayerImpl.K) {
                        val bothTimelinesEmpty = (playbackInfoUpdate.f as Z_2).a.p() && exoPlayerImpl.g0.a.p()
                        val samePeriod = (playbackInfoUpdate.f as Z_2).b == exoPlayerImpl.g0.b
                        val samePosition = (playbackInfoUpdate.f as Z_2).d == exoPlayerImpl.g0.s
                        // A discontinuity is dropped when p() holds for both timelines, or when
                        // both period id and position equal those stored in g0.
                        if (bothTimelinesEmpty || samePeriod && samePosition) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            discontinuityMediaItemIndex = exoPlayerImpl.D()
                            // When the new timeline's p() is false and b() is false on the new
                            // period id, the position is shifted by period offset e after g fills
                            // the period; otherwise the raw position d is used.
                            if (!timeline.p() && !(playbackInfoUpdate.f as Z_2).b.b()) {
                                val newPlaybackInfo = playbackInfoUpdate.f as Z_2
                                val periodId = newPlaybackInfo.b
                                val positionUs = newPlaybackInfo.d
                                val period = exoPlayerImpl.o
                                timeline.g(periodId.a, period)
                                // For example a position of 5000 with a period offset e of 2000
                                // gives a window start of 7000.
                                discontinuityWindowStartPositionUs = positionUs + period.e
                            } else {
                                discontinuityWindowStartPositionUs = (playbackInfoUpdate.f as Z_2).d
                            }
                        }
                    } else {
                        discontinuityMediaItemIndex = -1
                        discontinuityWindowStartPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // K is cleared before Y is called, so the next update starts without a pending
                    // flag.
                    exoPlayerImpl.K = false
                    exoPlayerImpl.Y(playbackInfoUpdate.f as Z_2, 1, positionDiscontinuity, exoPlayerImpl.J, discontinuityWindowStartPositionUs, discontinuityMediaItemIndex)
                }
            }
            27 -> {
                val listener1 = target as o2.j
                val event = argument as TrackChangeEvent
                // Selectors 27, 28 and the else branch each hand their event unchanged to the
                // matching report method on d.
                listener1.d.reportTrackChangeEvent(event)
            }
            28 -> {
                val listener2 = target as o2.j
                val event2 = argument as NetworkEvent
                listener2.d.reportNetworkEvent(event2)
            }
            else -> {
                val listener3 = target as o2.j
                val event3 = argument as PlaybackErrorEvent
                listener3.d.reportPlaybackErrorEvent(event3)
            }
        }
    }
}
