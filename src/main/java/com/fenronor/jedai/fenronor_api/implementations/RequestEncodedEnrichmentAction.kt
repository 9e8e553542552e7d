/*
 * Requests an encoded enrichment from JedAI, then posts an APICall application event whose Name
 * parameter records the call; both are skipped when no instance exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.core.api.JedAI

internal object RequestEncodedEnrichmentAction : () -> Unit? {

    override fun invoke(): Unit? = JedAI.getInstance()?.run {
        requestEncodedEnrichment()
        postApplicationEvent(ApplicationEvent("APICall").apply {
            addParameter("Name", "requestEncodedEnrichmentReport")
        })
        // Makes run yield Unit, so the result is Unit on success and null without an instance.
        Unit
    }
}
