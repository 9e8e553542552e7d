/*
 * Shrinks bitmaps to a quarter of each side. If that would leave either side below maxDimension,
 * it instead scales so the shorter side equals maxDimension, keeping the aspect ratio.
 */
package com.instabug.library.sessionreplay.bitmap

import android.graphics.Bitmap

internal class BitmapDownscaler(private val maxDimension: Int = 400) : BitmapScaler {

    override fun scale(bitmap: Bitmap): Bitmap {
        val (scaledWidth, scaledHeight) = computeScaledSize(bitmap.width, bitmap.height)
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
    }

    private fun computeScaledSize(
        width: Int,
        height: Int
    ): Pair<Int, Int> {
        val scaledWidth = width * 0.25
        val scaledHeight = height * 0.25
        // For example, 1080x1920 with 400 gives a quarter of 270x480; 270 < 400, so scale =
        // 400/1080 and the result is 400x711. 1600x2000 quarters straight to 400x500. Bitmaps
        // already below maxDimension are enlarged by this branch.
        if (scaledWidth < maxDimension || scaledHeight < maxDimension) {
            val smallestDimension = width.coerceAtMost(height)
            val scale = maxDimension.toDouble() / smallestDimension
            return (width * scale).toInt() to (height * scale).toInt()
        }
        return scaledWidth.toInt() to scaledHeight.toInt()
    }
}
