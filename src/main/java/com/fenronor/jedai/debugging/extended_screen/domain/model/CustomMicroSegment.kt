package com.fenronor.jedai.debugging.extended_screen.domain.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "segment")
data class CustomMicroSegment(
    @PrimaryKey val name: String = "Name",
    val value: String = "Value",
    val segmentType: SegmentType = SegmentType.STRING,
) {
    fun toSegment(): DataUiModel.Remote =
        DataUiModel.Remote(
            name = name,
            value = value,
            type = segmentType
        )

    /**
     * Copies name, value and type unchanged into a local model, as toSegment does for the remote one.
     */
    fun toLocalSegment() = DataUiModel.Local(
        value = value,
        name = name,
        type = segmentType
    )
}
