/*
 * Runs one deferred action, chosen by an integer opcode, against an untyped target, so a single
 * Runnable type can carry many unrelated jobs. The constructor fixes the pair, and run() casts the
 * target to the type that opcode expects before doing one step. Steps include releasing a texture
 * surface, closing streams, refreshing UI state, stepping spring animations by one frame, and
 * loading emoji font metadata. Any state involved lives in the targets, not in this class, so a
 * wrong opcode and target pairing fails with ClassCastException only when run() executes.
 */
package app.task

import actions.ScheduledAction
import android.animation.ValueAnimator
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.O_2
import androidx.room.M_2
import androidx.room.V_2
import androidx.work.e
import animation.FrameCallbackAdapter
import animation.FrameScheduler
import animation.SpringAnimation
import callbacks.AnimationFrame
import callbacks.PendingRunnable
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.common.io.Closeables
import com.web2native.MainActivity
import coroutines.Launcher
import coroutines.WorkRequestHolder
import emoji.FontRequestLoader
import emoji.ViewLifecycle
import emojidata.EmojiMetadata
import endicons.AutoCompleteHelper
import endicons.DropdownController
import files.FileUtils
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipInputStream
import jobs.Cancellable
import lists.DropdownAdapter
import media.TextureListener
import metadata.ByteBufferUtils
import receivers.ReceiverHolder
import resources.ResourceHolder
import sheets.SideSheetCallback
import typefaces.TypefaceFactory
import ui.ComposeAccessibilityDelegate
import ui.FrameClock
import app.webview2.ViewerHolder
import views.ViewHolder

/**
 * Both fields are read-only, so an instance always does the same job each time it runs; the caller
 * must pass a target whose type matches the opcode.
 */
class TaskRunner(
    val opcode: Int,
    val target: Any?
) : Runnable {

    override fun run() {
        // Every opcode outside 0 to 28, including negative ones, reaches the else branch and is
        // treated as a ReceiverHolder.
        when (opcode) {
            0 -> (target as TextureHolder).let { holder ->
                val surface = holder.surface
                if (surface != null) {
                    // Every listener is detached from the surface before it is released, so none
                    // keeps drawing into a released surface; a CopyOnWriteArrayList can be
                    // iterated while other threads add or remove listeners.
                    for (listener in holder.listeners as CopyOnWriteArrayList<TextureListener>) {
                        listener.target.setSurface(null)
                    }
                }
                holder.surfaceTexture?.release()
                surface?.release()
                // Nulling both fields makes a second run harmless: surface is then null, so the
                // loop is skipped, and both release calls are reached only through safe calls.
                holder.surfaceTexture = null
                holder.surface = null
            }
            1 -> Closeables.closeQuietly(target as InputStream)
            2 -> Closeables.closeQuietly(target as ZipInputStream)
            3 -> (target as Cancellable).cancel()
            4 -> (target as MainActivity).let { mainActivity ->
                val webAppController = mainActivity.dataObject
                val activityManager = mainActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val runningAppProcesses = activityManager.runningAppProcesses
                val inBackground: Boolean
                if (runningAppProcesses != null) {
                    val iterator = runningAppProcesses.iterator()
                    // Only the first entry of the process list is examined: an empty list counts
                    // as background, and a non-foreground importance also counts as background; a
                    // null list leaves the flag false.
                    inBackground = !iterator.hasNext() || iterator.next().importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                } else {
                    inBackground = false
                }
                webAppController.isInBackground = inBackground
            }
            5 -> (target as NotificationManager).cancel(1)
            6 -> MaterialButton.a(target as MaterialButton)
            7 -> (target as ViewHolder).let { holder ->
                val view = holder.view
                val parent = view.parent
                // A view with no parent, or one whose parent is not a ViewGroup, is left where it
                // is.
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
            8 -> (target as CarouselLayoutManager).n0()
            9 -> (target as FrameClock).onFrame()
            10 -> (target as ComposeAccessibilityDelegate).let { delegate ->
                Trace.beginSection("measureAndLayout")
                // Each Trace section is closed in a finally block so begin and end calls stay
                // paired even when the step throws.
                try {
                    delegate.view.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    delegate.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                // The flag is cleared only after both steps return, so if either throws it stays
                // true.
                delegate.checkingForSemanticsChanges = false
            }
            11 -> (target as ScheduledAction).perform()
            12 -> ResourceHolder.handle(target as ResourceHolder)
            13 -> ((target as FrameScheduler).holder.value as FrameScheduler).let { scheduler ->
                // advance every running spring animation by one frame
                val frameTime = SystemClock.uptimeMillis()
                val animations = scheduler.animations
                val currentTime = SystemClock.uptimeMillis()
                var i = 0
                // Finished animations are set to null rather than removed, so the index stays
                // valid while looping; the list is compacted after the loop.
                while (i < animations.size) {
                    val springAnimation = animations[i] as SpringAnimation?
                    i++
                    if (springAnimation == null) {
                        continue
                    }
                    val startTimes = scheduler.delayedStartTimes
                    val startTime = startTimes.get(springAnimation) as Long?
                    if (startTime != null) {
                        // An animation whose start time is still at or after now is skipped this
                        // frame; once due, its entry is removed so it is not checked again.
                        if (startTime >= currentTime) {
                            continue
                        }
                        startTimes.remove(springAnimation)
                    }
                    val lastFrame = springAnimation.lastFrameTime
                    // A lastFrameTime of 0 marks the first frame: the current value is only pushed
                    // to the property, and stepping starts on the next frame.
                    if (lastFrame == 0L) {
                        springAnimation.lastFrameTime = frameTime
                        springAnimation.setPropertyValue(springAnimation.value)
                        continue
                    }
                    springAnimation.lastFrameTime = frameTime
                    val durationScale = SpringAnimation.getHandler().durationScale
                    // deltaT is the elapsed time divided by the duration scale, e.g. 1016 minus
                    // 1000 at scale 0.5 gives 32; a scale of 0 uses Int.MAX_VALUE so the spring
                    // settles at once.
                    val deltaT = if (durationScale == 0.0f) 2147483647L else ((frameTime - lastFrame) / durationScale).toLong()
                    val finished: Boolean
                    // An end request snaps straight to the final position, first adopting a
                    // pending position if one is set; Float.MAX_VALUE is the marker for no pending
                    // position.
                    if (springAnimation.endRequested) {
                        val pendingPosition = springAnimation.pendingPosition
                        if (pendingPosition != Float.MAX_VALUE) {
                            springAnimation.spring.finalPosition = pendingPosition.toDouble()
                            springAnimation.pendingPosition = Float.MAX_VALUE
                        }
                        springAnimation.value = springAnimation.spring.finalPosition.toFloat()
                        springAnimation.velocity = 0.0f
                        springAnimation.endRequested = false
                        finished = true
                    } else {
                        if (springAnimation.pendingPosition != Float.MAX_VALUE) {
                            // run half the step toward the old target, then half toward the pending one
                            val spring = springAnimation.spring
                            // Integer division splits the step, so a deltaT of 33 gives two halves
                            // of 16 and loses 1 ms; the first half runs toward the old final
                            // position, the second toward the new one.
                            val halfDeltaT = deltaT / 2L
                            val halfState = spring.updateValues(
                                springAnimation.value.toDouble(),
                                springAnimation.velocity.toDouble(),
                                halfDeltaT
                            )
                            val updatedSpring = springAnimation.spring
                            updatedSpring.finalPosition = springAnimation.pendingPosition.toDouble()
                            springAnimation.pendingPosition = Float.MAX_VALUE
                            val state = updatedSpring.updateValues(
                                halfState.value.toDouble(),
                                halfState.velocity.toDouble(),
                                halfDeltaT
                            )
                            springAnimation.value = state.value
                            springAnimation.velocity = state.velocity
                        } else {
                            val state = springAnimation.spring.updateValues(
                                springAnimation.value.toDouble(),
                                springAnimation.velocity.toDouble(),
                                deltaT
                            )
                            springAnimation.value = state.value
                            springAnimation.velocity = state.velocity
                        }
                        // The value is clamped to the finite float range, so an overflowing spring
                        // result cannot reach the property as an infinity.
                        springAnimation.value = Math.max(springAnimation.value, -Float.MAX_VALUE)
                        springAnimation.value = Math.min(springAnimation.value, Float.MAX_VALUE)
                        val value = springAnimation.value
                        val velocity = springAnimation.velocity
                        val spring = springAnimation.spring
                        // Settling needs both conditions: speed under velocityThreshold and
                        // distance to the final position under valueThreshold, e.g. speed 0.01
                        // under 0.05 and distance 0.002 under 0.01; the value then snaps exactly
                        // to the target with zero velocity.
                        if (!(Math.abs(velocity) < spring.velocityThreshold) ||
                            !(Math.abs(value - spring.finalPosition.toFloat()) < spring.valueThreshold)) {
                            finished = false
                        } else {
                            springAnimation.value = springAnimation.spring.finalPosition.toFloat()
                            springAnimation.velocity = 0.0f
                            finished = true
                        }
                    }
                    springAnimation.value = Math.min(springAnimation.value, Float.MAX_VALUE)
                    springAnimation.value = Math.max(springAnimation.value, -Float.MAX_VALUE)
                    springAnimation.setPropertyValue(springAnimation.value)
                    if (finished) {
                        val endListeners = springAnimation.endListeners
                        // A finished animation is marked stopped, loses any delayed start, has its
                        // slot nulled in the handler's list with listDirty set, and gets
                        // lastFrameTime reset so a restart begins with a fresh first frame.
                        springAnimation.running = false
                        val handler = SpringAnimation.getHandler()
                        handler.delayedStartTimes.remove(springAnimation)
                        val handlerAnimations = handler.animations
                        val index = handlerAnimations.indexOf(springAnimation)
                        if (index >= 0) {
                            handlerAnimations[index] = null
                            handler.listDirty = true
                        }
                        springAnimation.lastFrameTime = 0L
                        var i2 = 0
                        while (i2 < endListeners.size) {
                            // no end listener type is kept in the build
                            if (endListeners[i2] != null) {
                                throw ClassCastException()
                            }
                            i2++
                        }
                        // Null listeners are removed back to front so each removal leaves the
                        // indices still to be visited unchanged.
                        for (i3 in endListeners.size - 1 downTo 0) {
                            if (endListeners[i3] == null) {
                                endListeners.removeAt(i3)
                            }
                        }
                    }
                }
                if (scheduler.listDirty) {
                    // Compaction runs only when some slot was nulled; walking backwards keeps
                    // removal indices valid.
                    for (i4 in animations.size - 1 downTo 0) {
                        if (animations[i4] == null) {
                            animations.removeAt(i4)
                        }
                    }
                    // When no animations remain on API 33 or later, the duration-scale listener is
                    // unregistered and its holder cleared, so it is not left registered with
                    // nothing to animate.
                    if (animations.size == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val listenerHolder = scheduler.durationScaleListenerHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(listenerHolder.value as ValueAnimator.DurationScaleChangeListener)
                        listenerHolder.value = null
                    }
                    scheduler.listDirty = false
                }
                // Another frame callback is posted only while animations remain, so stepping stops
                // by itself once all have finished.
                if (animations.size > 0) {
                    (scheduler.choreographerHolder.value as Choreographer).postFrameCallback(FrameCallbackAdapter(scheduler.frameTask))
                }
            }
            14 -> (target as FontRequestLoader).let { loader ->
                synchronized(loader.lock) {
                    // With no callback registered there is nothing to deliver, so run() returns
                    // before any font work; the callback is read under the loader's lock.
                    if (loader.loaderCallback == null) return
                }
                try {
                    val fontInfo = loader.retrieveFontInfo()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {}
                    }
                    // Any result code other than 0 becomes an exception, which the catch below
                    // turns into an onFailed call.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (" + resultCode + ")")
                    }
                    val metadata = try {
                        // Three Trace sections nest: the outer covers the whole typeface build,
                        // the inner ones cover typeface creation and metadata reading, and each
                        // closes in a finally block.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val fonts = arrayOf(fontInfo)
                        Trace.beginSection(ByteBufferUtils.traceSectionName("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            TypefaceFactory.impl.createFromFontInfo(loader.context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = FileUtils.mapFile(loader.context, fontInfo.uri)
                        // Both the mapped font file and the typeface are required; if either is
                        // null, loading fails through the catch path.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadata(typeface, ByteBufferUtils.readMetadata(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    synchronized(loader.lock) {
                        // The callback is read again under the lock and may have been cleared
                        // meanwhile, so the safe call skips delivery in that case.
                        loader.loaderCallback?.onLoaded(metadata)
                    }
                    // cleanUp runs after success here and after failure in the catch block, so it
                    // happens once on either path.
                    loader.cleanUp()
                    return
                } catch (error: Throwable) {
                    synchronized(loader.lock) {
                        loader.loaderCallback?.onFailed(error)
                    }
                    loader.cleanUp()
                }
            }
            15 -> (target as DropdownAdapter).update(true)
            16 -> (target as SideSheetCallback).let { callback ->
                callback.settlePosted = false
                val behavior = callback.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                if (dragHelper != null && dragHelper.continueSettling()) {
                    callback.continueSettlingToState(callback.targetState)
                } else if (behavior.h == 2) {
                    behavior.r(callback.targetState)
                }
            }
            17 -> (target as DropdownController).updateIcon(true)
            18 -> (target as AutoCompleteHelper).let { helper ->
                val popupShowing = helper.autoCompleteView.isPopupShowing()
                // The icon state and popupDirty both follow whether the popup is showing at the
                // moment this runs.
                helper.setIconChecked(popupShowing)
                helper.popupDirty = popupShowing
            }
            19 -> {
                val textInputLayout = target as TextInputLayout
                textInputLayout.p.requestLayout()
            }
            20 -> {
                val owner = target as O_2
                val registry = owner.q
                // ON_PAUSE is dispatched only when m is 0, and ON_STOP only when l is 0 and n is
                // set, either just now or by an earlier run, so a stop is never sent before a
                // pause.
                if (owner.m == 0) {
                    owner.n = true
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
                }
                if (owner.l == 0 && owner.n) {
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
                    owner.o = true
                }
            }
            21 -> (target as M_2).let { room ->
                val hasObservers = room.c > 0
                // compareAndSet lets only one run launch the coroutine while p stays true, and
                // nothing is launched unless c is above 0.
                if (hasObservers && room.p.compareAndSet(false, true)) {
                    Launcher.launch(
                        room.l.coroutineScope,
                        room.s,
                        null, V_2(room, null), 2
                    )
                }
            }
            22 -> e(target as WorkRequestHolder)
            23 -> (target as PendingRunnable).let { pendingRunnable ->
                val pending = pendingRunnable.pending
                if (pending != null) {
                    // The pending runnable runs at most once per assignment; the field is cleared
                    // after it returns, so if it throws the field is left set.
                    pending.run()
                    pendingRunnable.pending = null
                }
            }
            24 -> AnimationFrame.dispatch(target as AnimationFrame)
            25 -> {
                val controller = (target as ViewerHolder).controller
                val view = controller.currentView()
                if (view != null) {
                    view.scrollTo(0, controller.savedScrollY)
                }
                // The flag is set even when there is no current view, so the restore is treated as
                // done either way.
                controller.scrollRestored = true
            }
            26 -> {
                val webView = target as WebView
                val layoutParams = webView.layoutParams
                // A height of -1 equals ViewGroup.LayoutParams.MATCH_PARENT; assigning the params
                // back is what makes the WebView take the change and lay itself out again.
                layoutParams.height = -1
                webView.layoutParams = layoutParams
            }
            27 -> (target as ViewLifecycle).update()
            28 -> (target as ContextHolder).let {
                (it.context as Context).unregisterReceiver(it.receiver as ReceiverHolder)
            }
            else -> {
                val receiver = target as ReceiverHolder
                // The state change is made only while the receiver's settings are enabled;
                // otherwise this run does nothing.
                if (receiver.settings.enabled) {
                    receiver.host.controller.setState(3, false)
                }
            }
        }
    }
}
