package com.instabug.library.sessionreplay.configurations

/** Settings read when session replay screenshots are written. */
internal interface ScreenshotConfigs {
    /** JPEG quality as a fraction of 1 (0.25 means 25). */
    fun getScreenshotsCompressionQuality(): Float
}
