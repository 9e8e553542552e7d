/*
 * Holds the network and location details that an ISP lookup API returns for one IP address,
 * decoded by kotlinx.serialization from JSON whose snake_case keys the SerialName annotations map
 * to these properties. Every property is nullable and defaults to null, so a key missing from the
 * JSON leaves that property null instead of failing decoding. Once a response is decoded,
 * toMsEntryMap copies the same fifteen values under the MsList entry keys of one connection
 * prefix, so callers choose the prefix and receive a ready-made key set for it.
 */
package com.fenronor.jedai.extension.isp.model

import com.fenronor.jedai.extension.MsList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data model for the ISP lookup API response.
 * Contains network and location information for a given IP address
 */
@Serializable
data class IspApiResponse(
    val isp: String? = null,
    @SerialName("asn_number")
    val asnNumber: Int? = null,
    @SerialName("asn_name")
    val asnName: String? = null,
    @SerialName("organization")
    val organization: String? = null,
    @SerialName("connection_type")
    val connectionType: String? = null,
    @SerialName("user_type")
    val userType: String? = null,
    @SerialName("city")
    val city: String? = null,
    @SerialName("country")
    val country: String? = null,
    @SerialName("country_iso")
    val countryIso: String? = null,
    @SerialName("continent")
    val continent: String? = null,
    @SerialName("continent_code")
    val continentCode: String? = null,
    @SerialName("subdivision")
    val subdivision: String? = null,
    @SerialName("subdivision_iso")
    val subdivisionIso: String? = null,
    @SerialName("is_in_eu")
    val isInEu: Boolean? = null,
    @SerialName("time_zone")
    val timeZone: String? = null
) {
    /**
     * Converts this response to an MS entry map for the given connection prefix
     */
    fun toMsEntryMap(ispPrefix  : ConnectionPrefix): Map<MsList.MsEntry, Any?> {
        // The when is used as an expression with no else branch, so it must cover every
        // ConnectionPrefix value; adding a prefix makes this stop compiling until a branch with
        // its own entry keys is added. Null properties are not dropped: each one stays in the map
        // as a key with a null value.
        return when(ispPrefix){
            // Each branch pairs the same fifteen properties in the same order and changes only the
            // entry keys. asnNumber stays an Int, while isInEu becomes a string through a safe
            // call: true gives "true", false gives "false", and null stays null.
            ConnectionPrefix.Home -> mapOf(
                MsList.MsEntry.NetProviderHomeIsp to isp,
                MsList.MsEntry.NetProviderHomeASNName to asnName,
                MsList.MsEntry.NetProviderHomeASNNumber to asnNumber,
                MsList.MsEntry.NetProviderHomeASNOrganization to organization,
                MsList.MsEntry.NetProviderHomeConnectionType to connectionType,
                MsList.MsEntry.NetProviderHomeUserType to userType,
                MsList.MsEntry.NetProviderHomeCityName to city,
                MsList.MsEntry.NetProviderHomeCountryName to country,
                MsList.MsEntry.NetProviderHomeCountryIsoCode to countryIso,
                MsList.MsEntry.NetProviderHomeContinentName to continent,
                MsList.MsEntry.NetProviderHomeContinentCode to continentCode,
                MsList.MsEntry.NetProviderHomeSubdivisionName to subdivision,
                MsList.MsEntry.NetProviderHomeSubdivisionIsoCode to subdivisionIso,
                MsList.MsEntry.NetProviderHomeIsInEuropeanUnion to isInEu?.toString(),
                MsList.MsEntry.NetProviderHomeLocationTimeZone to timeZone,
            )
            // Work mirrors the Home branch exactly, so a new property has to be added to all three
            // branches to keep the key sets in step.
            ConnectionPrefix.Work -> mapOf(
                MsList.MsEntry.NetProviderWorkIsp to isp,
                MsList.MsEntry.NetProviderWorkASNName to asnName,
                MsList.MsEntry.NetProviderWorkASNNumber to asnNumber,
                MsList.MsEntry.NetProviderWorkASNOrganization to organization,
                MsList.MsEntry.NetProviderWorkConnectionType to connectionType,
                MsList.MsEntry.NetProviderWorkUserType to userType,
                MsList.MsEntry.NetProviderWorkCityName to city,
                MsList.MsEntry.NetProviderWorkCountryName to country,
                MsList.MsEntry.NetProviderWorkCountryIsoCode to countryIso,
                MsList.MsEntry.NetProviderWorkContinentName to continent,
                MsList.MsEntry.NetProviderWorkContinentCode to continentCode,
                MsList.MsEntry.NetProviderWorkSubdivisionName to subdivision,
                MsList.MsEntry.NetProviderWorkSubdivisionIsoCode to subdivisionIso,
                MsList.MsEntry.NetProviderWorkIsInEuropeanUnion to isInEu?.toString(),
                MsList.MsEntry.NetProviderWorkLocationTimeZone to timeZone,
            )
            // Cellular is the last branch of the when. A response decoded from an empty JSON
            // object would return fifteen Cellular keys, all mapped to null.
            ConnectionPrefix.Cellular -> mapOf(
                MsList.MsEntry.NetProviderCellularIsp to isp,
                MsList.MsEntry.NetProviderCellularASNName to asnName,
                MsList.MsEntry.NetProviderCellularASNNumber to asnNumber,
                MsList.MsEntry.NetProviderCellularASNOrganization to organization,
                MsList.MsEntry.NetProviderCellularConnectionType to connectionType,
                MsList.MsEntry.NetProviderCellularUserType to userType,
                MsList.MsEntry.NetProviderCellularCityName to city,
                MsList.MsEntry.NetProviderCellularCountryName to country,
                MsList.MsEntry.NetProviderCellularCountryIsoCode to countryIso,
                MsList.MsEntry.NetProviderCellularContinentName to continent,
                MsList.MsEntry.NetProviderCellularContinentCode to continentCode,
                MsList.MsEntry.NetProviderCellularSubdivisionName to subdivision,
                MsList.MsEntry.NetProviderCellularSubdivisionIsoCode to subdivisionIso,
                MsList.MsEntry.NetProviderCellularIsInEuropeanUnion to isInEu?.toString(),
                MsList.MsEntry.NetProviderCellularLocationTimeZone to timeZone,
            )
        }
    }
}
