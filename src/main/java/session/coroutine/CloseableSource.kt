/*
 * Hands out a wrapped BufferedSource until closed. Both methods lock this object, so once close()
 * has run, getSource() throws IllegalStateException, and a null source throws
 * NullPointerException.
 */
package session.coroutine

import okio.BufferedSource

/**
 * Wrapper for managing a buffered source with closeable behavior
 */
class CloseableSource(
  private val source: BufferedSource?,
  private val owner: UiHelper
) :
  SourceBase() {

  private var closed = false

  @Synchronized
  override fun getSource(): BufferedSource {
    check(!closed) { "closed" }
    return source ?: throw NullPointerException()
  }

  @Synchronized
  override fun close() {
    closed = true
    source?.also {
      IoUtils.closeQuietly(it)
    }
  }

  override fun getOwner(): UiHelper {
    return owner
  }
}
