/*
 * Creates SdkStateViewModel through an injected Provider, so its repository comes from the
 * injector; any other requested class throws.
 */
package com.fenronor.jedai.debugging.sdk_state.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class SdkStateViewModelFactory(
    private val sdkStateViewModel: Provider<SdkStateViewModel>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            SdkStateViewModel::class.java -> sdkStateViewModel.get() as T
            else -> throw Exception("missing view model")
        }
    }
}
