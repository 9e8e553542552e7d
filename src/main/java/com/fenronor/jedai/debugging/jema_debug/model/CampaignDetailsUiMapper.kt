/*
 * Turns a CampaignModel into the details screen model. The id and title pass through unchanged,
 * and the current-state section always starts with no entries. Rules become a titled list of
 * InfoModel rows, and service campaigns shrink to their identifiers.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import android.content.Context
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.RulesModel

class CampaignDetailsUiMapper(private val context: Context) :
    Mapper<CampaignModel, CampaignDetailsUiModel> {

    /**
     * Each RulesModel keeps its identifier, trigger and extraInfo, in that order.
     */
    private fun toRulesUiModel(list: List<RulesModel>) = CampaignInfoModel(
        context.getString(R.string.simulate_rules_title),
        list.map { InfoModel(it.identifier, it.trigger, it.extraInfo) }
    )

    override fun mapFrom(source: CampaignModel) = CampaignDetailsUiModel(
        source.identifier,
        source.title,
        CampaignInfoModel(
            context.getString(R.string.current_state_title),
            emptyList()
        ),
        toRulesUiModel(source.rules),
        source.serviceCampaigns.map { it.identifier }
    )

}
