// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.extension.style.utils: colour conversion.
package com.mapbox.maps.extension.style.utils

import android.graphics.Color

object ColorUtils {
    /** An ARGB colour int as "rgba(r, g, b, a)", alpha from 0 to 1. */
    fun colorToRgbaString(color: Int): String =
        "rgba(${Color.red(color)}, ${Color.green(color)}, ${Color.blue(color)}, ${Color.alpha(color) / 255.0})"
}
