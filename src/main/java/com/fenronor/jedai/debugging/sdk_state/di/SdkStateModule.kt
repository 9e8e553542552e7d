/*
 * Maps two interfaces to their implementations for the component: requests for SdkStateRepository
 * get SdkStateRepositoryImpl and requests for ViewModelProvider.Factory get
 * SdkStateViewModelFactory, and Dagger must be able to construct both of those itself.
 */
package com.fenronor.jedai.debugging.sdk_state.di

import androidx.lifecycle.ViewModelProvider

import com.fenronor.jedai.debugging.sdk_state.ui.SdkStateRepository
import com.fenronor.jedai.debugging.sdk_state.ui.SdkStateRepositoryImpl
import com.fenronor.jedai.debugging.sdk_state.ui.SdkStateViewModelFactory

import dagger.Module
import dagger.Provides

@Module
class SdkStateModule {

    @Provides
    fun provideSdkStateRepository(sdkStateRepository: SdkStateRepositoryImpl): SdkStateRepository {
        return sdkStateRepository
    }

    @Provides
    fun provideViewModelFactory(viewModelFactory: SdkStateViewModelFactory): ViewModelProvider.Factory {
        return viewModelFactory
    }
}
