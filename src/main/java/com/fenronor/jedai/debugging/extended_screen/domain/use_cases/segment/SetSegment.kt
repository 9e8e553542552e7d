/*
 * Writes one user-defined value into the JedAI instance. The setter is chosen by the segment's
 * type, and the text value is first converted to an integer or double where needed. The write runs
 * on the dispatcher built from the thread-safe wrapper's handler, so it executes on that handler's
 * thread. If there is no JedAI instance, the safe calls skip the write.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.segment

import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroSegment
import com.fenronor.jedai.debugging.extended_screen.domain.model.SegmentType
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.withContext

class SetSegment {
    suspend operator fun invoke(segment: CustomMicroSegment) {
        val jedAI = JedAI.getInstance()
        val thread = JedAIApiWrapperThreadSafe.getInstance().jedAIHandler
        withContext(thread.asCoroutineDispatcher()) {
            when (segment.segmentType) {
                SegmentType.STRING -> jedAI?.setUserDefinedStringStats(segment.name, segment.value, null, null)
                SegmentType.INTEGER -> jedAI?.setUserDefinedIntegerStats(
                    segment.name,
                    segment.value.toInt(),
                    null,
                    null
                )

                SegmentType.DECIMAL -> jedAI?.setUserDefinedDecimalStats(
                    segment.name,
                    segment.value.toDouble(),
                    null,
                    null
                )
            }
        }

    }
}
