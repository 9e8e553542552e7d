/*
 * Builds option models either from a rule's ids, type and optional extra info, or from one chosen
 * Options item.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.jema.RuleExtraInfoModel

interface SimulateOptionsCreator {
    fun create(
        campaignId: String,
        ruleId: String,
        ruleType: String,
        model: RuleExtraInfoModel? = null
    ): SimulateOptionsModel

    fun create(opt: SimulateOptionsState.Options): SimulateOptionsModel
}
