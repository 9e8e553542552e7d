/*
 * Models events as an open base class holding an identifier and a user map; of its two subclasses,
 * only the campaign variant adds a campaign id.
 */
package com.fenronor.jedai.jema.api

open class JemaEvent(
        val eventIdentifier: String,
        val userObject: Map<String, Any>
) {
    class BasicEvent(identifier: String,
                     userObject: Map<String, Any>): JemaEvent(identifier, userObject)

    class CampaignEvent(
            identifier: String,
            userObject: Map<String, Any>,
            val campaignId: String):
            JemaEvent(identifier, userObject)
}
