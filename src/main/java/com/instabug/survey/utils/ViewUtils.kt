/*
 * Pads the view by the system bar, display cutout and keyboard insets on the chosen sides each
 * time window insets are applied, and consumes the insets so child views do not receive them.
 */
package com.instabug.survey.utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View.addSystemWindowInsetToPadding(
    left: Boolean,
    top: Boolean,
    right: Boolean,
    bottom: Boolean,
) {
    // The padding is read once, before the listener is installed, so each inset pass adds to the
    // original padding instead of piling onto the last padded result.
    val initialLeft = paddingLeft
    val initialTop = paddingTop
    val initialRight = paddingRight
    val initialBottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view: View, windowInsets: WindowInsetsCompat ->
        val systemBarsAndCutout = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars()
                    or WindowInsetsCompat.Type.displayCutout()
                    or WindowInsetsCompat.Type.ime()
        )
        view.setPadding(
            initialLeft +
                    if (left) systemBarsAndCutout.left.coerceAtLeast(0) else 0,
            initialTop +
                    if (top) systemBarsAndCutout.top.coerceAtLeast(0) else 0,
            initialRight +
                    if (right) systemBarsAndCutout.right.coerceAtLeast(0) else 0,
            initialBottom +
                    if (bottom) systemBarsAndCutout.bottom.coerceAtLeast(0) else 0,
        )
        WindowInsetsCompat.CONSUMED
    }
}
