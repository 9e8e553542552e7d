/*
 * Models a named, typed value as a Local entry, whose fields default to empty strings and STRING,
 * or a Remote entry that must supply all three; both convert to CustomMicroSegment identically.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.model

sealed class DataUiModel {
    abstract val name: String
    abstract val type: SegmentType
    abstract val value: String

    class Local(
        override val value: String = "",
        override val name: String = "",
        override val type: SegmentType = SegmentType.STRING
    ): DataUiModel()

    class Remote(
        override val name: String,
        override val value: String,
        override val type: SegmentType
    ): DataUiModel()

    fun toCustomMicroSegment(): CustomMicroSegment {
        return CustomMicroSegment(
            name = this.name,value = this.value, segmentType =  this.type)
    }
}
