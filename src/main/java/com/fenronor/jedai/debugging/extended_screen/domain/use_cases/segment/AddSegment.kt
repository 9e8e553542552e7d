/*
 * Use case that saves a custom micro segment by forwarding it to the segment repository's insert
 * call, suspending until it returns.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.segment

import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroSegment
import com.fenronor.jedai.debugging.extended_screen.domain.repository.SegmentRepository

class AddSegment(
    val repository: SegmentRepository
) {
    suspend operator fun invoke(segment: CustomMicroSegment){
        repository.insertSegment(segment = segment)
    }
}
