@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.http

import okhttp3.Headers
import okio.BufferedSource

/** Reads an HTTP header block, stopping after the last line just before the body.  */
class HeaderReader(private val source: BufferedSource) {
  private var bytesRemaining = HEADER_LIMIT.toLong()

  fun readHeaders(): Headers {
    // parse the result headers until the first blank line
    val headers = Headers.Builder()
    while (true) {
      val line = readLine()
      // A blank line ends the block and leaves the source at the body.
      if (line.isEmpty()) break
      headers.addLenient(line)
    }
    return headers.build()
  }

  fun readLine(): String {
    // Throws EOFException if no line break arrives within the remaining limit.
    val line = source.readUtf8LineStrict(bytesRemaining)
    bytesRemaining -= line.length.toLong()
    return line
  }

  companion object {
    /** Maximum number of bytes read for the whole header block.  */
    private const val HEADER_LIMIT = (256 * 1024).toLong()
  }
}
