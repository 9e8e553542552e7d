/*
 * Receives the picker's selected moment as epoch milliseconds.
 */
package com.fenronor.jedai.debugging.ui.playback

interface DateTimePickerHandler {
    fun onSelectDate(timeStamp: Long)
}
