package com.fenronor.jedai.debugging.extended_screen.domain.repository

import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroMoment
import kotlinx.coroutines.flow.Flow

/**
 * A repository for managing custom microMoments.
 *
 * This repository provides methods for inserting, getting, and deleting microMoments.
 */
interface MomentsRepository {
    // Inserts a microMoment.
    suspend fun insertMoment(moment: CustomMicroMoment)

    // Gets all microMoments.
    fun getMoments(): Flow<List<CustomMicroMoment>>

    // Gets a microMoment by its identifier.
    suspend fun getMoment(identifier: String): CustomMicroMoment?

    // Deletes a microMoment.
    suspend fun deleteMoment(moment: CustomMicroMoment)
}
