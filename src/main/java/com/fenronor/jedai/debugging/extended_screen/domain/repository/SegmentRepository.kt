package com.fenronor.jedai.debugging.extended_screen.domain.repository

import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroSegment
import kotlinx.coroutines.flow.Flow

/**
 * The interface for the segment repository
 */
interface SegmentRepository {

    /**
     * Gets the segments
     */
    fun getSegments(): Flow<List<CustomMicroSegment>>

    /**
     * Inserts a segment
     */
    suspend fun insertSegment(segment: CustomMicroSegment)

    /**
     * Deletes a segment
     */
    suspend fun deleteSegment(segment: CustomMicroSegment)


}
