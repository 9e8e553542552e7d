/*
 * Binds the ViewModelProvider.Factory the fragment asks for to BroadcastingViewModelFactory, which
 * Dagger must be able to supply as a parameter.
 */
package com.fenronor.jedai.debugging.broadcasting.di

import androidx.lifecycle.ViewModelProvider
import com.fenronor.jedai.debugging.broadcasting.ui.BroadcastingViewModelFactory
import dagger.Module
import dagger.Provides

@Module
class BroadcastingModule {

    @Provides
    fun provideViewModelFactory(viewModelFactory: BroadcastingViewModelFactory): ViewModelProvider.Factory = viewModelFactory

}
