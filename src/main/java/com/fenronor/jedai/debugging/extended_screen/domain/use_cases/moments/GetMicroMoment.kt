/*
 * Looks up one custom micro moment by id through the repository, returning null when the
 * repository finds none.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.moments

import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroMoment
import com.fenronor.jedai.debugging.extended_screen.domain.repository.MomentsRepository

class GetMicroMoment(
    val repository: MomentsRepository
){
    suspend operator fun invoke(id: String): CustomMicroMoment? {
        return repository.getMoment(id)
    }
}
