/*
 * Compresses a bitmap into the caller's stream at a quality taken from the screenshot configs. Any
 * error thrown during compression, and any false result, is turned into a SessionReplayException.
 */
package com.instabug.library.sessionreplay.bitmap

import android.graphics.Bitmap
import com.instabug.library.sessionreplay.configurations.ScreenshotConfigs
import com.instabug.library.sessionreplay.monitoring.SessionReplayException
import java.io.OutputStream

internal class BitmapCompressorImpl(
    private val configurations: ScreenshotConfigs,
    private val format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
) : BitmapCompressor {

    @Throws(SessionReplayException::class)
    override fun compress(bitmap: Bitmap, outStream: OutputStream) {
        // The configured quality is a fraction scaled to the 0–100 range, so 0.25 becomes 25;
        // toInt drops any remainder.
        val q = (configurations.getScreenshotsCompressionQuality() * 100).toInt()
        compressBitmap(bitmap, format, q, outStream)
    }

    @Throws(SessionReplayException::class)
    private fun compressBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int, stream: OutputStream) {
        val success = try {
            // A recycled bitmap short-circuits to false, so compress is never called on it, and it
            // ends in the cause-less exception below.
            !bitmap.isRecycled && bitmap.compress(format, quality, stream)
        } catch (t: Throwable) {
            throw SessionReplayException(t)
        }

        if (!success) {
            throw SessionReplayException(null)
        }
    }

}
