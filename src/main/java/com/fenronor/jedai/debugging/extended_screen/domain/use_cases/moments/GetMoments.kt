/*
 * Passes the repository's flow of custom micro moment lists through without transforming it;
 * callers collect the flow to get the lists.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.moments

import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroMoment
import com.fenronor.jedai.debugging.extended_screen.domain.repository.MomentsRepository
import kotlinx.coroutines.flow.Flow

class GetMoments(
    private val repository: MomentsRepository
) {
    operator fun invoke(): Flow<List<CustomMicroMoment>> {
        return repository.getMoments()
    }
}
