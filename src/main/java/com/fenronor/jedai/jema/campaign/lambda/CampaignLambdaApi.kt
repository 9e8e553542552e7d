/*
 * Contract for a yes/no zone check that takes three string arguments.
 */
package com.fenronor.jedai.jema.campaign.lambda

interface CampaignLambdaApi {
    fun inZone(zoneType: String, zoneId: String, triggerId: String) : Boolean
}
