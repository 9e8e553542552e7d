package com.fenronor.jedai.core.internal

/** Tracks the app pages (screens) the user visits, as a stack of open pages. */
interface PageTracker {
    /** Opens a page on top of the current one. */
    fun startPage(name: String)

    /** Closes the page on top. */
    fun endPage()
}
