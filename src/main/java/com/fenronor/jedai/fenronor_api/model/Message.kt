/*
 * A closed set of SDK event types, each carrying its own payload; since Message is sealed, a when
 * over it can cover every case without an else branch.
 */
package com.fenronor.jedai.fenronor_api.model

import com.fenronor.jedai.core.sdk_state.SdkState

sealed class Message {
    class OnSdkStatusChanged(val status: SdkState) : Message()
    class OnCampaignTriggered(val action: String?, val userObject: Map<String, Any>) : Message()
    class OnNotificationClicked(val executed: Boolean, val payload: Map<String, Any?>) : Message()
    class OnEncodedEnrichmentReport(val encodedEnrichmentReport: Map<String, List<Double>>) :
        Message()

    class OnSnapshotReport(val snapshotReport: Map<String, Any>) : Message()
}
