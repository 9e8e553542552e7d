/*
 * Use case that removes a custom micro moment by passing it unchanged to the repository's delete
 * call, suspending until done.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.moments

import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroMoment
import com.fenronor.jedai.debugging.extended_screen.domain.repository.MomentsRepository

class DeleteMoment(
    val repository: MomentsRepository
) {

    suspend operator fun invoke(moment: CustomMicroMoment){
        repository.deleteMoment(moment)
    }
}
