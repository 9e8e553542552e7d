/*
 * Represents a named moment holding one of four value kinds; each subclass passes its name up as
 * identifier, so identifier always equals name, and every field has a default.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.model

sealed class Moment(val identifier: String) {
    data class TextMoment(
        val name: String = "",
        val value: String = ""
    ) : Moment(name)

    data class NumericMoment(
        val name: String = "",
        val value: Float = 0f
    ) :
        Moment(name)

    data class BooleanMoment(
        val name: String = "",
        val value: Boolean = false
    ) :
        Moment(name)

    data class LocationMoment(
        val name: String = "",
        val value: PointLanLng = PointLanLng(0.0, 00.0)
    ) :
        Moment(name)
}
