package com.fenronor.jedai.common.pns

/** A command the SDK received through its push-notification channel. */
sealed class PnsEvent {
    /** Asks for an immediate campaign sync. */
    object CampaignSync : PnsEvent()

    /** Asks to simulate (trigger) the campaign [id]. */
    data class SimulateCampaign(val id: String?) : PnsEvent()
}
