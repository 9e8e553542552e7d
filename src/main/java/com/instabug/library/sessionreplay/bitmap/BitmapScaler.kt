package com.instabug.library.sessionreplay.bitmap

import android.graphics.Bitmap

/** Returns a resized copy of a screenshot bitmap. */
internal interface BitmapScaler {
    fun scale(bitmap: Bitmap): Bitmap
}
