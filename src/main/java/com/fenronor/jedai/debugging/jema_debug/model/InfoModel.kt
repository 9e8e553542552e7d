/*
 * A single id and value row, optionally carrying rule extra info.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.jema.RuleExtraInfoModel

data class InfoModel(
    val id: String,
    val value: String,
    val extraInfo: RuleExtraInfoModel? = null
) : DiffUtilsModel<InfoModel> {
    /**
     * Matching uses id only, so a changed value or extraInfo still counts as the same item.
     */
    override fun isSameItem(newModel: InfoModel): Boolean {
        return id == newModel.id
    }

    override fun isSameContent(newModel: InfoModel): Boolean {
        return this == newModel
    }
}
