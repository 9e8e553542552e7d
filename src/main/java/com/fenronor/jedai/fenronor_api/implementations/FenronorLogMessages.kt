package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.fenronor_api.model.FenronorConfig

/** Log lines for facade calls. The API key is logged masked to its last four characters. */
internal object FenronorLogMessages {
    private fun api(call: String) = "JedAI API: $call"

    fun jedAIAPIDeletePersonalPlace(placeId: String) = api("deletePersonalPlace($placeId)")
    fun jedAIAPIFireMicromoment(microMoment: ApplicationEvent) = api("fireMicromoment(${microMoment.identifier})")
    fun jedAIAPIForceScheduleReports() = api("forceScheduleReports")
    fun jedAIAPIGetCampaigns() = api("getCampaigns")
    fun jedAIAPIGetHome() = api("getHome")
    fun jedAIAPIGetJedAIStatus() = api("getJedAIStatus")
    fun jedAIAPIGetPrimaryOffice() = api("getPrimaryOffice")
    fun jedAIAPIGetStatsMessage(statName: String) = api("getStats($statName)")
    fun jedAIAPIGetTimeLine() = api("getTimeLine")
    fun jedAIAPIGetUserDefinedDecimal(name: String) = api("getUserDefinedDecimal($name)")
    fun jedAIAPIGetUserDefinedInteger(name: String) = api("getUserDefinedInteger($name)")
    fun jedAIAPIGetUserDefinedString(name: String) = api("getUserDefinedString($name)")
    fun jedAIAPIGetVersion() = api("getVersion")
    fun jedAIAPIObtainEventStream() = api("obtainEventStream")
    fun jedAIAPIOnPushNotificationReceived() = api("onPushNotificationReceived")
    fun jedAIAPIRequestEncodedEnrichment() = api("requestEncodedEnrichment")
    fun jedAIAPIRequestMicrosegmentsSnapshotReport() = api("requestMicrosegmentsSnapshotReport")
    fun jedAIAPISetApiKey(apiKey: String) = api("setApiKey(****${apiKey.takeLast(4)})")
    fun jedAIAPISetFenronorConfig(config: FenronorConfig) = api("setFenronorConfig($config)")
    fun jedAIAPISetUserDefinedDecimal(name: String, value: Double) = api("setUserDefinedDecimal($name, $value)")
    fun jedAIAPISetUserDefinedInteger(name: String, value: Int) = api("setUserDefinedInteger($name, $value)")
    fun jedAIAPISetUserDefinedString(name: String, value: String?) = api("setUserDefinedString($name, $value)")
    fun jedAIAPIShare() = api("share")
    fun jedAIAPISimulateCampaign() = api("simulateCampaign")
    fun jedAIAPISyncCampaigns() = api("syncCampaigns")
    fun sendUserInteractionEvent(message: String) = api("sendUserInteractionEvent: $message")
}
