/*
 * Implements MomentsRepository by forwarding each call unchanged to MomentsDao, with no caching,
 * mapping or threading of its own. Dagger builds it through the injected constructor.
 */
package com.fenronor.jedai.debugging.extended_screen.data.repository

import com.fenronor.jedai.debugging.extended_screen.data.data_source.MomentsDao
import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroMoment
import com.fenronor.jedai.debugging.extended_screen.domain.repository.MomentsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class MomentsRepositoryImpl @Inject constructor(
    private val momentDao: MomentsDao,
) : MomentsRepository {
    /**
     * The Flow comes straight from Room, so it stays live rather than being a one-time snapshot.
     */
    override fun getMoments(): Flow<List<CustomMicroMoment>> {
        return momentDao.getMoments()
    }

    override suspend fun getMoment(id: String): CustomMicroMoment? {
        return momentDao.getMoment(id)
    }

    override suspend fun insertMoment(moment: CustomMicroMoment) {
        momentDao.insertMoment(moment)
    }

    override suspend fun deleteMoment(moment: CustomMicroMoment) {
        // deleteMoment maps onto the DAO method named deleteNote.
        momentDao.deleteNote(moment)
    }
}
