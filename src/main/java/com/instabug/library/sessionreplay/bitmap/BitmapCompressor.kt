package com.instabug.library.sessionreplay.bitmap

import android.graphics.Bitmap
import com.instabug.library.sessionreplay.monitoring.SessionReplayException
import java.io.OutputStream

/** Writes a screenshot bitmap to a stream in a compressed format. */
internal interface BitmapCompressor {
    @Throws(SessionReplayException::class)
    fun compress(bitmap: Bitmap, outStream: OutputStream)
}
