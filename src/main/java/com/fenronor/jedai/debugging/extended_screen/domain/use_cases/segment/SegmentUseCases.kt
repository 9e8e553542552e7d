/*
 * Bundles the five segment use cases into one value, so callers can receive them together.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.segment

data class SegmentUseCases(
    val getSegments: GetSegments,
    val addSegment: AddSegment,
    val deleteSegment: DeleteSegment,
    val setSegment: SetSegment,
    val getLocalSegments: GetLocalSegments,
)
