/*
 * Exposes a campaign zone check to lambda scripts. generate emits a JavaScript Campaign object
 * whose inZone forwards to the host object named by getKey, and provideInstance supplies this
 * instance as that object. inZone then matches the location's geohash prefixes against the zone's
 * stored areas.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.geohash.GeoHash
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.campaign.lambda.CampaignLambdaApi
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.models.LambdaLocation
import kotlinx.serialization.json.Json

internal class CampaignLambdaImpl(
    private val campaignStore: CampaignStorage,
): CampaignLambdaApi, LambdaAPIBuilder {

    private val logger = JedAILogger.getLogger(this::class.java)

    /**
     * Encodes a 6-character geohash and returns its 2- to 6-character prefixes, each wrapped in
     * plus signs. For example, hash "u4pruy" yields "+u4+", "+u4p+", and so on up to "+u4pruy+".
     */
    fun geohashPrefixes(latitude: Double, longitude: Double): List<String> {
        val geohashPrefixLengths = listOf(2,3,4,5,6)
        val hash = GeoHash.encodeHash(latitude, longitude, 6)
        if (hash != null && hash.isNotEmpty()) {
            return geohashPrefixLengths.map { "+" + hash.substring(0, it) + "+"}
        } else {
            logger.warning { "Could not code Geohash for lat:${latitude} lng: ${longitude}" }
            return emptyList()
        }
    }

    override fun generate(): String {
        return """
            var Campaign = {
                inZone : function(location, zoneIdentifier, campaignIdentifier) {
                    return ${getKey()}.inZone(location, zoneIdentifier, campaignIdentifier);
                }
            };
        """
    }

    override fun getKey(): String {
        return "__campaignImpl"
    }

    override fun inZone(lastKnownLocation: String, zoneIdentifier: String, campaignIdentifier: String): Boolean {
        val campaign = campaignStore.getCampaign(campaignIdentifier)
        // A malformed location JSON makes decoding throw, and inZone does not catch it.
        val location = Json.decodeFromString(LambdaLocation.serializer(), lastKnownLocation)
        // Returns on the first match. A missing campaign, null zones, an unknown zone identifier
        // or an empty prefix list all fall through to false.
        if (campaign != null && campaign.zones != null) {
            val geohashes = geohashPrefixes(location.latitude, location.longitude)
            campaign.zones.forEach {
                if (it.identifier == zoneIdentifier) {
                    it.geohashAreas.forEach { prefixCoverages ->
                        geohashes.forEach { geohash ->
                            if (prefixCoverages.contains(geohash)) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    override fun provideInstance(): Any = this
}
