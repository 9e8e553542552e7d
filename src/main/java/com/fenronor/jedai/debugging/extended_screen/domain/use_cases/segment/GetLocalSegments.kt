/*
 * Returns the segment repository's flow of segment lists as is, unlike GetSegments, which builds
 * its list from SDK stats and remote config.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.segment

import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroSegment
import com.fenronor.jedai.debugging.extended_screen.domain.repository.SegmentRepository
import kotlinx.coroutines.flow.Flow

class GetLocalSegments(
    val repository: SegmentRepository
) {
    operator fun invoke(): Flow<List<CustomMicroSegment>> {
        return repository.getSegments()
    }
}
