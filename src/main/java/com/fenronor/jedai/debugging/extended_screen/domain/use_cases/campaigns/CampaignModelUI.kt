package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns

/**
 * A data class that represents a campaign that can be displayed in the UI.
 */
data class CampaignModelUI(
    val identifier: String = "",
    val title: String = "",
    val creationDate: String = "",
    val modificationDate: String = "",
    val version: Int = 0,
    val featureSet: List<String> = emptyList(),
    val isActive: Boolean = false,
    val errorDescription: String = "",
    val displayErrorMessage: String = "",
    val simulateLink: String = "",
    val audience: String = ""
)
