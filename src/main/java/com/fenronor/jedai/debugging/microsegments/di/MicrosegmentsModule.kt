/*
 * Binds the microsegments interfaces to their injectable implementations. Both provisions are
 * scoped, so each component hands out one MicrosegmentsRepoImpl and one
 * MicrosegmentsViewModelFactory, shared by everything it injects.
 */
package com.fenronor.jedai.debugging.microsegments.di

import androidx.lifecycle.ViewModelProvider

import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepoImpl

import dagger.Module
import dagger.Provides

@Module
class MicrosegmentsModule {
    @MicrosegmentsScope
    @Provides
    fun provideMicrosegmentsRepo(microsegmentsRepoImpl: MicrosegmentsRepoImpl): MicrosegmentsRepo
                = microsegmentsRepoImpl

    @MicrosegmentsScope
    @Provides
    fun provideViewModelsFactory(modelFactory: MicrosegmentsViewModelFactory): ViewModelProvider.Factory
            = modelFactory
}
