package session.coroutine

import java.io.Closeable
import okio.BufferedSource

/** A source of bytes to decode, read through [getSource] until it is closed; made by [getOwner]. */
abstract class SourceBase : Closeable {
  abstract fun getSource(): BufferedSource
  abstract override fun close()
  abstract fun getOwner(): UiHelper
}

/** The one that a source session belongs to. */
interface UiHelper

/** Settings a decode runs with. */
interface Dispatcher

/** What a decode gives back. */
interface ResultValue

/** Decodes a source with the dispatcher's settings; blocking, so run it off the caller's thread. */
fun interface Owner {
  fun decode(source: SourceBase, dispatcher: Dispatcher): ResultValue
}

object IoUtils {
  /** Closes [closeable], ignoring checked failures; runtime errors are programming faults and pass on. */
  fun closeQuietly(closeable: Closeable) {
    try {
      closeable.close()
    } catch (e: RuntimeException) {
      // Runtime exceptions are caught first only to be rethrown; the Exception catch below would
      // otherwise swallow them.
      throw e
    } catch (_: Exception) {
    }
  }
}
