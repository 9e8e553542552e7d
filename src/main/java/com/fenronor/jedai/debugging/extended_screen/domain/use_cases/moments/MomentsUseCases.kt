/*
 * Groups the five moment use cases into one value that callers receive together.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.moments

data class MomentsUseCases(
    val addMoment: AddMoment,
    val getMoments: GetMoments,
    val deleteMoment: DeleteMoment,
    val fireMicroMoment: FireMicroMoment,
    val getMicroMoment: GetMicroMoment
)
