/*
 * Joins entries into one string separated by ", ", rendering each one through EntryStringMapper.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.activity.driving.transportation.model.Entry

internal object EntryFormatter {
    @JvmStatic
    fun join(array: Array<Entry>): String = array.joinToString(transform = EntryStringMapper)
}
