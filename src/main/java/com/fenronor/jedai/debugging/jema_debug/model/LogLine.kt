/*
 * One numbered log line that can be diffed in a paged list.
 */
package com.fenronor.jedai.debugging.jema_debug.model

data class LogLine(
    val lineId: Int,
    val text: String
): DiffUtilsModel<LogLine> {
    /**
     * Only lineId identifies a row, so edited text counts as a content change.
     */
    override fun isSameItem(newModel: LogLine): Boolean {
        return lineId == newModel.lineId
    }

    override fun isSameContent(newModel: LogLine): Boolean {
        return this == newModel
    }
}
