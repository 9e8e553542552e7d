/*
 * UI row for a selectable option, identified by its name when lists are diffed; the mutable
 * selected flag is ignored by both diff checks.
 */
package com.fenronor.jedai.debugging.microsegments.model

import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

data class SelectableOptionUiModel(
    val name: String,
    var selected: Boolean = false
) : DiffUtilsModel<SelectableOptionUiModel> {

    constructor(timeRange: TimeRange) : this(timeRange.name)

    /**
     * Throws if name is not a TimeRange constant.
     */
    val timeRange get() = TimeRange.valueOf(name)

    override fun isSameContent(newModel: SelectableOptionUiModel): Boolean {
        return name == newModel.name
    }

    override fun isSameItem(newModel: SelectableOptionUiModel): Boolean {
        return name == newModel.name
    }
}
