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
     * The segment's name becomes the local model's value, and its value becomes its name.
     */
    fun toLocalSegment() = DataUiModel.Local(
        value = name,
        name = value,
        type = segmentType
    )
}
