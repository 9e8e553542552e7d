/*
 * Implements SegmentRepository as a pass-through to SegmentDao. Each method delegates one-to-one
 * with no transformation, so behaviour on duplicate or missing rows is Room's.
 */
package com.fenronor.jedai.debugging.extended_screen.data.repository

import com.fenronor.jedai.debugging.extended_screen.data.data_source.SegmentDao
import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroSegment
import com.fenronor.jedai.debugging.extended_screen.domain.repository.SegmentRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SegmentRepositoryImpl @Inject constructor(
    private val segmentDao: SegmentDao,
) : SegmentRepository {
    override fun getSegments(): Flow<List<CustomMicroSegment>> {
        return segmentDao.getSegments()
    }

    override suspend fun insertSegment(segment: CustomMicroSegment) {
        // A segment whose key is already stored overwrites that row, following the DAO's REPLACE
        // strategy.
        segmentDao.insertSegment(segment)
    }

    override suspend fun deleteSegment(segment: CustomMicroSegment) {
        segmentDao.deleteSegment(segment)
    }
}
