/*
 * Deletes a segment by asking the JedAI singleton to remove the stat whose name matches the
 * segment's name.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.segment

import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroSegment
import com.fenronor.jedai.debugging.extended_screen.domain.repository.SegmentRepository

class DeleteSegment(
    val repository: SegmentRepository
) {
    operator fun invoke(segment: CustomMicroSegment){
        // Does nothing when no JedAI instance exists.
        JedAI.getInstance()?.deleteStat(segment.name)
    }
}
