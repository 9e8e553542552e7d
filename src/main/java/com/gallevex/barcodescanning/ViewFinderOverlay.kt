/*
 * Draws a scanning frame over the content. Once a rect is set, it dims the whole view with the
 * background color, clears a rounded window inside it to transparent, and draws a colored outline
 * around that window. setViewFinder sizes the window from the view's current size and asks for a
 * redraw, so it must run after layout has given the view a width and height.
 */
package com.gallevex.barcodescanning

import androidx.core.content.ContextCompat

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class ViewFinderOverlay(context: Context, attrs: AttributeSet) : View(context, attrs) {

    @JvmField
    val strokePaint =  Paint().apply {
        color = ContextCompat.getColor(context, R.color.stroke)
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimensionPixelOffset(R.dimen.stroke_width).toFloat()
    }

    @JvmField
    val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.background)
    }

    @JvmField
    val clearPaint = Paint().apply {
        // Uses the same width as the outline, so the stroke pass clears exactly the band the
        // outline will then cover.
        strokeWidth = strokePaint.strokeWidth
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    @JvmField
    val cornerRadius = context.resources.getDimensionPixelOffset(R.dimen.corner_radius).toFloat()

    @JvmField
    var viewFinderRect: RectF? = null

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Until setViewFinder runs, the rect is null and only the default view drawing happens.
        viewFinderRect?.let { rect ->
            canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), backgroundPaint)

            clearPaint.style = Paint.Style.FILL
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, clearPaint)

            clearPaint.style = Paint.Style.STROKE
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, clearPaint)

            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint)
        }
    }

    fun setViewFinder() {
        val width = this.width.toFloat()
        val height = this.height.toFloat()
        // The window is 80% of the width and 36% of the height, centered. A 1000x2000 view gives
        // offsets 400 and 360, so the rect runs from 100,640 to 900,1360.
        val horizontalOffset = 80 * width / 100f / 2
        val verticalOffset = 36 * height / 100f / 2
        viewFinderRect = RectF(
            width / 2f - horizontalOffset,
            height / 2f - verticalOffset,
            width / 2f + horizontalOffset,
            height / 2f + verticalOffset
        )
        invalidate()
    }
}
