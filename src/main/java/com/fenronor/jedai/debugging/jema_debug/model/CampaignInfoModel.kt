/*
 * Pairs a title with a list of InfoModel rows for display.
 */
package com.fenronor.jedai.debugging.jema_debug.model

data class CampaignInfoModel(
    val title: String,
    val data: List<InfoModel>
)
