package com.fenronor.jedai.debugging.jema_debug.ui

import android.graphics.Canvas
import android.graphics.Path

class CornersRounder {
    private val path: Path = Path()

    // Clips the canvas to a rectangle of the given size with rounded corners
    fun round(radius: Float, width: Float, height: Float, canvas: Canvas) {
        // The same Path is reused across draws, so it is reset first; otherwise each call would
        // add another rectangle.
        path.reset()
        path.addRoundRect(
            0.0f,
            0.0f,
            width,
            height,
            radius,
            radius,
            Path.Direction.CW
        )
        canvas.clipPath(path)
    }
}
