package com.fenronor.jedai.debugging.extended_screen.domain.model

data class CustomMicroSegment(
    val name: String = "Name",
    val value: String = "Value",
    val segmentType: SegmentType = SegmentType.STRING,
) {
    fun toSegment(): DataUiModel.Remote =
        DataUiModel.Remote(
            name = name,
            value = value,
            segmentType = segmentType
        )

    /**
     * The segment's name becomes localDataName, and its value becomes the local model's name.
     */
    fun toLocalSegment() = DataUiModel.Local(
        localDataName = name,
        name = value,
        segmentType = segmentType
    )
}
