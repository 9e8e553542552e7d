/*
 * Turns a rule's campaign providers into place detector configs for geofencing.
 * buildPlaceDetectorConfigs walks the providers and picks a place provider config by each
 * provider's type string. It then wraps every config that builds in a generic detector config. The
 * helper builders turn uris into asset file paths, remote urls or a POI query. Providers that
 * can't be built are dropped, so the result can be shorter than the input.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.appendSegmentToPath
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig
import com.fenronor.jedai.common.geofence.placedetector.GenericPlaceDetectorConfig
import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.BaseFilePlaceProviderConfig
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.GeoJsonPlaceProviderConfig
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.PlacesPlaceProviderConfig
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceProviderConfig
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceType
import com.fenronor.jedai.common.geofence.placeprovider.poigeofence.PoiPlaceProviderConfig
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType1Config
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.campaign.models.Asset
import com.fenronor.jedai.jema.campaign.models.CampaignProvider

object DetectorConfigFactory {

    /**
     * Fallback POI endpoint, used when a provider has no uri of its own. The POI builder reads it
     * at build time, so setting it affects only configs built afterwards.
     */
    var defaultPoiUrl: String? = null

    private val logger = JedAILogger.getLogger(DetectorConfigFactory::class.java)

    /**
     * Returns one detector config per provider whose type is recognized and whose place provider
     * config builds. Each detector uses the geofence identifier built from the campaign id, the
     * rule id and the provider id. An empty providers list yields an empty list.
     */
    fun buildPlaceDetectorConfigs(
        campaignIdentifier: String,
        ruleIdentifier: String,
        detectionEnabled: Boolean,
        providers: List<CampaignProvider>,
        assets: List<Asset>,
        basePathFolder: String
    ): ArrayList<BasePlaceDetectorConfig> {
        val pdcs = ArrayList<BasePlaceDetectorConfig>()
        providers.forEach { campaignProvider ->
            val geofenceIdentifier = JemaUtils.buildGeofenceIdentifier(
                campaignIdentifier, ruleIdentifier, campaignProvider.identifier
            )
            var ppc: BasePlaceProviderConfig? = null
            // Type matching is exact and case-sensitive, so "Home" falls to the else branch and is
            // dropped with a warning.
            ppc = when {
                // home and work both become personal place providers, and they differ only in the
                // single place type requested.
                campaignProvider.type == "home" -> {
                    PersonalPlaceProviderConfig.PersonalPlaceProviderConfigBuilder(
                        geofenceIdentifier
                    )
                        .placesTypes(
                            arrayOf(
                                PersonalPlaceType.MY_HOME
                            )
                        )
                        .build()
                }
                campaignProvider.type == "work" -> {
                    PersonalPlaceProviderConfig.PersonalPlaceProviderConfigBuilder(
                        geofenceIdentifier
                    )
                        .placesTypes(
                            arrayOf(
                                PersonalPlaceType.MY_WORK
                            )
                        )
                        .build()
                }
                // The geojson and places builders return null on a bad uri, while poi always
                // returns a config.
                campaignProvider.type == "geojson" -> {
                    buildGeoJsonProviderConfig(
                        campaignIdentifier,
                        ruleIdentifier,
                        campaignProvider,
                        basePathFolder
                    )
                }
                campaignProvider.type == "poi" -> {
                    buildPoiProviderConfig(campaignIdentifier, ruleIdentifier, campaignProvider)
                }
                campaignProvider.type == "places" -> {
                    buildPlacesProviderConfig(
                        campaignIdentifier, ruleIdentifier, campaignProvider, basePathFolder
                    )
                }
                else -> {
                    logger.warning(UnknownProviderLog(campaignProvider))
                    null
                }
            }

            // A null config means the provider was skipped: nothing is added and the loop moves on
            // to the next provider.
            if (ppc != null) {
                // Missing distance and radius default to 10 and 50, and each detector holds
                // exactly one place provider config.
                pdcs.add(
                    GenericPlaceDetectorConfig.GenericPlaceDetectorConfigBuilder(
                        geofenceIdentifier, detectionEnabled
                    )
                        .setDistance(campaignProvider.distance ?: 10)
                        .setRadius(campaignProvider.radius ?: 50)
                        .addPlaceProviderConfig(ppc)
                        .build()
                )
            }
        }
        return pdcs
    }

    /**
     * Builds a places file config from either a bundled asset under basePathFolder or a remote
     * zip. It returns null for an empty uri or any other scheme.
     */
    fun buildPlacesProviderConfig(
        campaignIdentifier: String,
        ruleIdentifier: String,
        campaignProvider: CampaignProvider,
        basePathFolder: String
    ): BaseFilePlaceProviderConfig? {
        val uri = campaignProvider.uri

        if (uri.isNullOrEmpty()) {
            logger.warning(ProviderUriNullLog(campaignProvider))
            return null
        }

        // Joins the campaign, rule and provider key with dots; for example, c1, r2 and k3 give
        // c1.r2.k3.
        val providerIdentifier = "$campaignIdentifier.$ruleIdentifier.${campaignProvider.identifier}"

        return when {
            uri.startsWith("asset") -> {
                val splitUri = uri.split("://")
                val fileName = splitUri.last()
                if (splitUri.size != 2 || fileName.isEmpty()) {
                    return null
                }
                val providerPath = appendSegmentToPath(basePathFolder, fileName)
                PlacesPlaceProviderConfig.PlacesPlaceProviderConfigBuilder(
                    providerIdentifier,
                    providerPath
                ).setDefaultPlaceName(campaignProvider.placeName)
                    .setDefaultPlaceType(campaignProvider.placeType)
                    .build()
            }

            // Remote places data must be a zip, and the http prefix also covers https. An http uri
            // that doesn't end in .zip falls to null without a warning.
            uri.startsWith("http") && uri.endsWith(".zip") -> {
                // Unlike the asset branch, the remote config also carries the provider's brand.
                PlacesPlaceProviderConfig.PlacesPlaceProviderConfigBuilder(
                    providerIdentifier,
                    uri
                ).setDefaultPlaceName(campaignProvider.placeName)
                    .setDefaultPlaceType(campaignProvider.placeType)
                    .setDefaultPlaceBrand(campaignProvider.brand)
                    .build()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Uses the same uri handling as the places builder, except that remote GeoJSON needs no .zip
     * suffix and carries no brand.
     */
    fun buildGeoJsonProviderConfig(
        campaignIdentifier: String,
        ruleIdentifier: String,
        campaignProvider: CampaignProvider,
        basePathFolder: String
    ): BaseFilePlaceProviderConfig? {
        val uri = campaignProvider.uri

        if (uri.isNullOrEmpty()) {
            logger.warning(ProviderUriErrorLog(campaignProvider))
            return null
        }

        return when {
            uri.startsWith("asset") -> {
                val splitUri = uri.split("://")
                val fileName = splitUri.last()
                if (splitUri.size != 2 || fileName.isEmpty()) {
                    return null
                }

                val providerIdentifier =
                    "$campaignIdentifier.$ruleIdentifier.${campaignProvider.identifier}"

                val providerPath = appendSegmentToPath(basePathFolder, fileName)
                GeoJsonPlaceProviderConfig.GeoJSONPlaceProviderConfigBuilder(
                    providerIdentifier, providerPath
                )
                    .setDefaultPlaceName(campaignProvider.placeName)
                    .setDefaultPlaceType(campaignProvider.placeType)
                    .build()
            }
            // Any http or https uri is used as it stands. This config is identified by
            // the same dotted campaign.rule.key form as the asset branch.
            uri.startsWith("http") -> {
                GeoJsonPlaceProviderConfig.GeoJSONPlaceProviderConfigBuilder(
                    "$campaignIdentifier.$ruleIdentifier.${campaignProvider.identifier}", uri
                )
                    .setDefaultPlaceName(campaignProvider.placeName)
                    .setDefaultPlaceType(campaignProvider.placeType)
                    .build()
            }
            else -> null
        }
    }

    /**
     * Always returns a config. It builds one POI query from the provider's optional country, name,
     * type and brand filters and wraps it in a POI place provider. The query uses a fixed radius
     * of 700, limits of 1000 and geohash precision 6. A null filter list is passed on as a null
     * array.
     */
    fun buildPoiProviderConfig(
        campaignIdentifier: String, ruleIdentifier: String, campaignProvider: CampaignProvider
    ): PoiPlaceProviderConfig {
        val providerIdentifier = "$campaignIdentifier.$ruleIdentifier.${campaignProvider.identifier}"
        // The provider's own uri wins, then the configured default, then the built-in endpoint
        val poiProviderConfig =
            PoiAlgorithmType1Config.Builder().countriesFilter(campaignProvider.countries?.toTypedArray())
                .namesFilter(campaignProvider.names?.toTypedArray())
                .typesFilter(campaignProvider.types?.toTypedArray())
                .brandsFilter(campaignProvider.brands?.toTypedArray()).radius(700).typeLimit(1000)
                .url(campaignProvider.uri?.takeIf { it.isNotEmpty() } ?: defaultPoiUrl ?: "https://poi.service.example/poi")
                .limitForSmallPois(1000).limitForBigPois(1000).geoHashPrecision(6)
                .identifier(providerIdentifier).build()
        return PoiPlaceProviderConfig.PoiPlaceProviderConfigBuilder(
            providerIdentifier, listOf(poiProviderConfig)
        ).build()
    }
}
