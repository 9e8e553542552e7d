/*
 * Holds two View extensions. One grows a view's padding on chosen sides by the system bar, display
 * cutout and keyboard insets. The other sets the background color from the color theme.
 */
package com.instabug.featuresrequest.utils

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.instabug.featuresrequest.R
import com.instabug.library.InstabugColorTheme
import com.instabug.library.core.InstabugCore

internal fun View.addSystemWindowInsetToPadding(
    left: Boolean,
    top: Boolean,
    right: Boolean,
    bottom: Boolean,
) {
    // Padding is captured once, before the listener is installed, so each inset pass adds to the
    // original padding rather than to padding an earlier pass already grew; e.g. an initial top of
    // 8 with a top inset of 24 gives 32 on every pass, not 56 on the second.
    val initialPaddingLeft = paddingLeft
    val initialPaddingTop = paddingTop
    val initialPaddingRight = paddingRight
    val initialPaddingBottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val paddings = insets.getInsets(
            WindowInsetsCompat.Type.systemBars()
                    or WindowInsetsCompat.Type.displayCutout()
                    or WindowInsetsCompat.Type.ime()
        )
        v.setPadding(
            initialPaddingLeft + if (left) paddings.left.coerceAtLeast(0) else 0,
            initialPaddingTop + if (top) paddings.top.coerceAtLeast(0) else 0,
            initialPaddingRight + if (right) paddings.right.coerceAtLeast(0) else 0,
            initialPaddingBottom + if (bottom) paddings.bottom.coerceAtLeast(0) else 0
        )
        // Returning CONSUMED stops the insets from reaching this view's children, so they do not
        // pad for the same insets again.
        WindowInsetsCompat.CONSUMED
    }
}

internal fun View.setBackGroundColor(
    colorTheme: InstabugColorTheme?,
) {
    // Only the light theme uses the primary color; a null theme or any other theme falls through
    // to the dark toolbar color.
    if (colorTheme == InstabugColorTheme.InstabugColorThemeLight) {
        setBackgroundColor(InstabugCore.getPrimaryColor())
    } else {
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.ib_fr_toolbar_dark_color
            )
        )
    }
}
