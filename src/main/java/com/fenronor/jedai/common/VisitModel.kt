package com.fenronor.jedai.common

/**
 * Raw visit data.
 */
data class VisitModel(
    val id: Int,
    val enterDate: Long,
    val exitDate: Long,
    val center: LocationPoint,
    val timeZoneOffset: Long,
    val poi: PoiModel? = null
)
