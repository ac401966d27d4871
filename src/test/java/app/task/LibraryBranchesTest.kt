/*
 * Robolectric tests that build TaskRunner and DispatchRunnable objects from an integer plus one or
 * more targets, call run() on the test thread, and check the effect through the targets' fields,
 * collected callbacks and listeners. In the spring test the frames come from idling the main
 * looper. Elsewhere the looper is idled only where a result is posted, such as a broadcast or a
 * state-change notice. Each test builds its own objects and checks them straight after each run.
 */
package app.task

import android.content.Intent
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.view.Surface
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.trackers.ConstraintTracker
import animation.SpringAnimation
import app.ui.callback.launch
import emoji.FontInfo
import emoji.FontRequestLoader
import n2.Z_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import receivers.ReceiverHolder
import java.io.File
import java.time.Duration
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class LibraryBranchesTest {
    /**
     * The Robolectric application, used as the context for the font loader, the work database, the
     * views and the broadcast receiver.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Moves the main looper's clock forward by ms and runs everything due in that window; idle(0)
     * runs only what is already due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun springFramesStepToTheTargetAndStopWhenAllSettle() {
        val handler = SpringAnimation.getHandler()
        // Installed before either animation starts, so every frame in this test goes through this
        // runner.
        handler.frameTask = TaskRunner(13, handler)
        val seen = ArrayList<Float>()
        val delayedWrites = ArrayList<Long>()
        // Each written value is appended, so seen holds the frame-by-frame sequence toward the
        // target of 100.
        val moving = SpringAnimation({ seen.add(it) }).apply { spring.finalPosition = 100.0 }
        // Records only the uptime of each write, so the test can check when the writes happened
        // and how many there were.
        val delayed = SpringAnimation({ delayedWrites.add(SystemClock.uptimeMillis()) }).apply { spring.finalPosition = 50.0 }
        val start = SystemClock.uptimeMillis()
        moving.start()
        // The assertions expect this animation's first write only after start + 60 000 ms, and
        // exactly two writes in all, the last one leaving it at 50.
        delayed.start(60_000)
        delayed.endRequested = true
        idle(100)
        // The first frame only seeds the time; later ones move until the spring settles on its
        // target. The delayed one waits for its start, is seeded, then ends at its target at once.
        assertEquals(0f, seen[0])
        // The values rise frame by frame toward 100 rather than jumping straight there.
        assertTrue(seen[1] > 0f && seen[1] < seen[2])
        assertEquals(100f, moving.value)
        assertEquals(0f, moving.velocity)
        assertFalse(moving.running)
        assertTrue(delayedWrites.first() > start + 60_000)
        assertEquals(2, delayedWrites.size)
        assertEquals(50f, delayed.value)
        // Once neither animation is running, the handler's list is empty and its
        // durationScaleListenerHolder value is null.
        assertTrue(handler.animations.isEmpty())
        assertNull(handler.durationScaleListenerHolder.value)
    }

    @Test
    fun fontLoadingLifecycleDatabaseRefreshAndPendingRunnables() {
        val fetched = ArrayList<Int>()
        val failures = ArrayList<String?>()
        var code = 2
        // The fetcher logs the current code on each call and returns a FontInfo with that code, so
        // fetched shows whether the fetch ran and how often.
        val loader = FontRequestLoader(context) { fetched.add(code); FontInfo(Uri.fromFile(File("/no/font.ttf")), code) }
        val callback = object : FontRequestLoader.LoaderCallback() {
            override fun onLoaded(metadata: emojidata.EmojiMetadata) {}
            override fun onFailed(error: Throwable?) { failures.add(error?.message) }
        }
        // With no loaderCallback set, the run fetches nothing.
        TaskRunner(14, loader).run()
        assertTrue(fetched.isEmpty())
        // Status 2 first, then 0; the callback is set again before each run because a run leaves
        // loaderCallback null.
        for (c in listOf(2, 0)) {
            code = c
            loader.loaderCallback = callback
            TaskRunner(14, loader).run()
            assertNull(loader.loaderCallback)
        }
        // The non-zero status appears in the message; status 0 also reaches onFailed, so there are
        // two failures.
        assertEquals("fetchFonts result is not OK. (2)", failures[0])
        assertEquals(2, failures.size)

        val owner = androidx.lifecycle.O_2().apply { n = false; o = false; l = 1 }
        owner.q.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        TaskRunner(20, owner).run()
        // From RESUMED, a run with l = 1 brings the state down to STARTED, n turns true and o
        // stays false.
        assertEquals(Lifecycle.State.STARTED, owner.q.currentState)
        assertTrue(owner.n && !owner.o)
        owner.l = 0
        owner.m = 1
        // With l = 0 and m = 1, a second run brings the state on down to CREATED and o turns true.
        TaskRunner(20, owner).run()
        assertEquals(Lifecycle.State.CREATED, owner.q.currentState)
        assertTrue(owner.o)

        // Dispatchers.Unconfined starts dispatched work at once on the calling thread, so each
        // run's notifications land before the next line.
        val tracker = androidx.room.M_2(WorkDatabase(context, null), kotlinx.coroutines.Dispatchers.Unconfined)
        val changed = ArrayList<Set<String>>()
        tracker.invalidate("WorkSpec")
        // A refresh asked for before any observer leaves nothing pending.
        TaskRunner(21, tracker).run()
        tracker.addObserver { changed.add(it) }
        TaskRunner(21, tracker).run()
        // After p is set, the Dependency invalidation is not passed on, so the only set the
        // observer gets holds WorkSpec.
        tracker.p.set(true)
        tracker.invalidate("Dependency")
        TaskRunner(21, tracker).run()
        assertEquals(listOf(setOf("WorkSpec")), changed)

        var runs = 0
        val pending = callbacks.PendingRunnable { runs++ }
        // Two runs of the same PendingRunnable call its action only once.
        repeat(2) { TaskRunner(23, pending).run() }
        assertEquals(1, runs)
        val failing = callbacks.PendingRunnable { throw IllegalStateException() }
        // runCatching swallows the thrown exception so the test can check that pending is still
        // set after a failed action.
        runCatching { TaskRunner(23, failing).run() }
        assertTrue(failing.pending != null)
    }

    @Test
    fun viewsSurfacesWebViewHeightScrollAndReceivers() {
        val parent = FrameLayout(context)
        // The run removes the holder's view from the parent it was added to, leaving the parent
        // with no children.
        TaskRunner(7, views.ViewHolder(FrameLayout(context).also { parent.addView(it) })).run()
        assertEquals(0, parent.childCount)
        val holder = TextureHolder()
        val outputs = ArrayList<Surface?>()
        holder.listeners.add(media.TextureListener { outputs.add(it) })
        // A texture and a surface on it are given before the run so that there is something to
        // release.
        holder.surfaceTexture = SurfaceTexture(0)
        holder.surface = Surface(holder.surfaceTexture)
        // The run tells each listener null and clears both the surface and the texture fields.
        TaskRunner(0, holder).run()
        assertEquals(listOf<Surface?>(null), outputs)
        assertTrue(holder.surface == null && holder.surfaceTexture == null)

        val controller = launch().dataObject
        val webView = controller.webView()!!
        // Starting from a fixed height of 200, the run sets the height to -1, match parent.
        webView.layoutParams = FrameLayout.LayoutParams(-1, 200)
        TaskRunner(26, webView).run()
        assertEquals(-1, webView.layoutParams.height)
        controller.savedScrollY = 300
        // The scroll position saved on the controller is applied to the WebView through a
        // ViewerHolder pointing at that controller, which then marks it as restored.
        TaskRunner(25, app.webview2.ViewerHolder().also { it.controller = controller }).run()
        assertEquals(300, webView.scrollY)
        assertTrue(controller.scrollRestored)

        val states = ArrayList<Pair<Int, Boolean>>()
        val settings = ReceiverHolder.Settings()
        val receiver = ReceiverHolder(ReceiverHolder.Host { reason, play -> states.add(reason to play) }, settings)
        // onNoisy runs for each noisy broadcast; the first is sent with settings disabled, the
        // second with them enabled, and only one state reaches the host, reason 3 with play false.
        receiver.onNoisy = TaskRunner(29, receiver)
        context.registerReceiver(receiver, IntentFilter(ACTION_AUDIO_BECOMING_NOISY))
        for (enabled in listOf(false, true)) {
            settings.enabled = enabled
            context.sendBroadcast(Intent(ACTION_AUDIO_BECOMING_NOISY))
            // Delivers the broadcast queued on the main looper before the setting changes again.
            idle(0)
        }
        assertEquals(listOf(3 to false), states)
        // Running on a ContextHolder unregisters the receiver from the context, so the shadow no
        // longer lists it.
        TaskRunner(28, ContextHolder(context, receiver)).run()
        assertTrue(shadowOf(context).registeredReceivers.none { it.broadcastReceiver === receiver })
    }

    @Test
    fun mediaPlayerSurfaceStateLocksAndPlaybackUpdates() {
        // A player built from a timeline that holds a single period id, a.
        val player = n2.B_2(Z_2(g2.O_2(listOf("a")), Z_2.PeriodId("a"), 0, 0))
        val view = A2.o_2().also { it.l.add(n2.w_2(player)) }
        val texture = SurfaceTexture(0)
        // After the run, the view's r holds the texture and the player's videoOutput is the view's
        // s.
        DispatchRunnable(0, view, texture).run()
        assertSame(texture, view.r)
        assertSame(view.s, player.videoOutput)

        val changes = ArrayList<Any?>()
        // The value starts at 1; change notices go through a Handler on the main looper.
        val state = I0.x0_2(j2.D_2(Handler(Looper.getMainLooper())), 1) { changes.add(it) }
        // The function adds one, so the value goes from 1 to 2 at once, while the listener only
        // hears of it after idle(0) runs the posted message.
        DispatchRunnable(18, state, n2.q_2 { (it as Int) + 1 }).run()
        assertEquals(2, state.g)
        idle(0)
        assertEquals(listOf<Any?>(2), changes)

        val lock = context.getSystemService(PowerManager::class.java)!!.newWakeLock(1, "t").apply { acquire() }
        // With false the lock stays held; with true it is released asynchronously, so the loop
        // below polls up to 500 times at 10 ms, five seconds in all.
        DispatchRunnable(21, j2.I_2(i3.D_2(lock)), AtomicBoolean(false)).run()
        assertTrue(lock.isHeld)
        DispatchRunnable(21, j2.I_2(i3.D_2(lock)), AtomicBoolean(true)).run()
        for (i in 1..500) if (lock.isHeld) Thread.sleep(10)
        assertFalse(lock.isHeld)

        // Pending acks hold the update back; then the timelines are paired and a moved period is a discontinuity.
        val events = ArrayList<Pair<Int, Any?>>()
        player.m.listeners.add { flag, event -> events.add(flag to event) }
        player.p.add(n2.y_2("u", g2.O_2()))
        val child = g2.O_2(listOf("x", "y"))
        val update = i3.v_2(Z_2(n2.e0_2(arrayOf(child)), Z_2.PeriodId("y"), 2_000_000, 0)).apply { c = 1; d = true; e = 3 }
        for (acks in listOf(2, 1)) {
            player.I = acks
            DispatchRunnable(26, player, update).run()
        }
        // The update's child timeline replaces the one held by the first entry.
        assertSame(child, player.p[0].b)
        assertEquals(listOf<Pair<Int, Any?>>(0 to 1, 11 to 3), events)
        assertFalse(player.K)
        player.p.add(n2.y_2("v", g2.O_2()))
        player.I = 1
        // With a second entry added and only one child timeline in the update, running the same
        // update again throws IllegalStateException.
        assertTrue(runCatching { DispatchRunnable(26, player, update).run() }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun workTimeoutsConstraintsAndCancelling() {
        val stopped = ArrayList<Any>()
        val token = StartStopToken("w1")
        // Both runs report at once: the limiter's stopper gets the token, recorded as its work
        // spec id with reason 8, and the constraint listener gets true.
        DispatchRunnable(11, TimeLimiter({ t, reason -> stopped.add(t.workSpecId to reason) }, Handler(Looper.getMainLooper()), 1), token).run()
        DispatchRunnable(12, listOf(ConstraintTracker.Listener { stopped.add(it!!) }), ConstraintTracker(true)).run()
        assertEquals(listOf("w1" to 8, true), stopped)

        val db = WorkDatabase(context, null)
        val cancelled = ArrayList<String>()
        val workManager = WorkManagerImpl(db, listOf(WorkManagerImpl.Scheduler { cancelled.add(it) }))
        val a = UUID.randomUUID().toString()
        for ((id, st) in listOf(a to 0, "b" to 0, "c" to 2, "d" to 1)) db.database().execSQL("INSERT INTO WorkSpec (id, state) VALUES (?, ?)", arrayOf<Any>(id, st))
        // This row links b to a in Dependency, so cancelling a reaches b as well.
        db.database().execSQL("INSERT INTO Dependency VALUES ('b', ?)", arrayOf<Any>(a))
        fun states() = listOf(a, "b", "c", "d").map { id -> db.database().rawQuery("SELECT state FROM WorkSpec WHERE id = ?", arrayOf(id)).use { it.moveToFirst(); it.getInt(0) } }
        // Cancelling a's UUID moves a and its dependent b to 5, leaves c at 2 and d at 1, and
        // sends only a's id to the scheduler.
        DispatchRunnable(13, workManager, UUID.fromString(a)).run()
        assertEquals(listOf(5, 5, 2, 1), states())
        assertEquals(listOf(a), cancelled)
        // This run changes only d, from 1 to 5; c keeps its 2.
        DispatchRunnable(14, db, workManager).run()
        assertEquals(listOf(5, 5, 2, 5), states())
    }
}
