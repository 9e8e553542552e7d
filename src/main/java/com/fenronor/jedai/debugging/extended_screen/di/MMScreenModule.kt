/*
 * Dagger module for the micro moment screen that builds a MomentsUseCases bundle, in which every
 * use case shares the one scoped MomentsRepository, and a MicroMomentViewModel around that bundle.
 */
package com.fenronor.jedai.debugging.extended_screen.di

import com.fenronor.jedai.debugging.extended_screen.domain.repository.MomentsRepository
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.moments.AddMoment
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.moments.DeleteMoment
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.moments.FireMicroMoment
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.moments.GetMicroMoment
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.moments.GetMoments
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.moments.MomentsUseCases
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.MicroMomentViewModel
import dagger.Module
import dagger.Provides

@Module
class MMScreenModule {
    /**
     * Dagger keys this binding on its MomentsUseCases return type, and because it is scoped the
     * five use cases are built once per component.
     */
    @Provides
    @DebuggingScreenScope
    fun provideCampaignsUseCases(repository: MomentsRepository): MomentsUseCases {
        // The local getNotes, addNote and deleteNote values hold moment use cases and are passed
        // to the moment-named parameters below.
        val getNotes = GetMoments(repository)
        val addNote = AddMoment(repository)
        val deleteNote = DeleteMoment(repository)
        val fireMicroMoment = FireMicroMoment(repository)
        val getMicroMoment = GetMicroMoment(repository)
        return MomentsUseCases(
            addMoment = addNote,
            getMoments = getNotes,
            deleteMoment = deleteNote,
            fireMicroMoment = fireMicroMoment,
            getMicroMoment = getMicroMoment,
        )
    }

    /**
     * Unscoped, so each injection creates a new MicroMomentViewModel, though all of them share the
     * scoped bundle.
     */
    @Provides
    fun provideMMScreenViewModel(useCases: MomentsUseCases) = MicroMomentViewModel(useCases)
}
