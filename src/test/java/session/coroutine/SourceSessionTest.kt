/*
 * Checks CloseableSource, which hands out a buffered source until it is closed, and
 * SuspendCallWrapper, which runs a decode step while holding a semaphore permit. The Tracked
 * source records that close reached it and can fail there. That shows which close failures are
 * absorbed: an IOException on close is, a runtime exception is not.
 */
package session.coroutine

import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Semaphore
import okio.Buffer
import okio.ForwardingSource
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class SourceSessionTest {
    /**
     * Empty implementations; the tests only check that these objects are passed through by
     * identity.
     */
    private val owner = object : UiHelper {}
    private val dispatcher = object : Dispatcher {}
    private val result = object : ResultValue {}

    /**
     * Forwards a buffer holding abc; close records the call and can throw IOException.
     */
    private class Tracked(private val failOnClose: Boolean) : ForwardingSource(Buffer().writeUtf8("abc")) {
        var closed = false
        override fun close() {
            closed = true
            if (failOnClose) throw IOException("close failed")
        }
    }

    @Test
    fun sourceReadsUntilClosedAndClosesQuietly() {
        val tracked = Tracked(failOnClose = true)
        val session = CloseableSource(tracked.buffer(), owner)
        assertEquals("abc", session.getSource().readUtf8())
        // The IOException from the underlying close is absorbed, and the close still reaches the
        // source.
        session.close()
        assertTrue(tracked.closed)
        assertSame(owner, session.getOwner())
        try {
            // After close, getSource throws IllegalStateException instead of returning the closed
            // source.
            session.getSource()
            throw AssertionError("read after close")
        } catch (_: IllegalStateException) {
        }
    }

    @Test
    fun decodesHoldingAPermitAndReleasesItOnFailure() = runBlocking {
        // One permit, so the decode can only run with availablePermits at zero.
        val permits = Semaphore(1)
        val source = CloseableSource(Tracked(false).buffer(), owner)
        // The decode lambda checks, while it runs, that the permit is held and that the wrapper
        // passed its own source and dispatcher.
        val wrapper = SuspendCallWrapper(source, dispatcher, permits, Owner { s, d ->
            assertEquals(0, permits.availablePermits)
            assertSame(source, s)
            assertSame(dispatcher, d)
            result
        })
        assertSame(result, wrapper.runSuspended())
        assertEquals(1, permits.availablePermits)

        val failing = SuspendCallWrapper(source, dispatcher, permits, Owner { _, _ -> throw IOException("bad data") })
        try {
            failing.runSuspended()
            throw AssertionError("failure swallowed")
        } catch (_: IOException) {
        }
        // The IOException reached the caller and the permit is back to 1, so it was released on
        // the failure path too.
        assertEquals(1, permits.availablePermits)
    }

    @Test
    fun runtimeFaultsOnClosePassOn() {
        val faulty = object : ForwardingSource(Buffer()) {
            // A runtime exception from close must reach the caller, unlike the IOException above.
            override fun close() = throw IllegalArgumentException("bug")
        }
        try {
            CloseableSource(faulty.buffer(), owner).close()
            throw AssertionError("runtime fault swallowed")
        } catch (_: IllegalArgumentException) {
        }
    }
}
