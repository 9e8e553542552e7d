/*
 * POI record keyed by poiId; every descriptive text field defaults to an empty string.
 */
package com.fenronor.jedai.common

data class PoiModel(
    val poiId: Int,
    val name: String = "",
    val type: String = "",
    val category: String = "",
    val brandId: String = "",
    val brandName: String = ""
)
