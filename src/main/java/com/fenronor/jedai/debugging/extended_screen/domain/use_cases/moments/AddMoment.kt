/*
 * Use case that stores a custom micro moment by handing it unchanged to the moments repository's
 * insert call, suspending until done.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.moments

import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroMoment
import com.fenronor.jedai.debugging.extended_screen.domain.repository.MomentsRepository

class AddMoment(
    val repository: MomentsRepository
) {
    suspend operator fun invoke(moment: CustomMicroMoment){
        repository.insertMoment(moment = moment)
    }
}
