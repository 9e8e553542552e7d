/*
 * Clips a ConstraintLayout to rounded corners, using CornersRounder on each draw with a radius
 * read from the cornerRadius styleable attribute.
 */
package com.fenronor.jedai.debugging.jema_debug.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenronor.jedai.debugging.R
import androidx.core.content.ContextCompat

open class RoundedConstrainLayout constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private var rounder: CornersRounder = CornersRounder()
    private val radius: Float

    init {
        val attributes = context.theme.obtainStyledAttributes(
            attributeSet, R.styleable.RoundedView, 0, 0
        )

        try {
            // Converts the attribute to whole pixels, so 8dp at density 2 gives 16f, and a missing
            // attribute gives 0, which means square corners.
            radius = attributes.getDimensionPixelSize(
                R.styleable.RoundedView_cornerRadius, 0
            ).toFloat()
        } finally {
            attributes.recycle()
        }

        // A non-null background lets the view group draw, so onDraw and its clip actually run.
        background = ContextCompat.getDrawable(context, R.color.transparent)
    }

    override fun onDraw(canvas: Canvas) {
        rounder.round(radius, width.toFloat(), height.toFloat(), canvas)
        super.onDraw(canvas)
    }
}
