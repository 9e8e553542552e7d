/*
 * Supplies BroadcastingViewModel instances to a ViewModelProvider from an injected Provider, and
 * throws for any other requested class.
 */
package com.fenronor.jedai.debugging.broadcasting.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class BroadcastingViewModelFactory(
    private val broadcastingViewModel: Provider<BroadcastingViewModel>,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when (modelClass) {
            // Each call asks the Provider for an instance, and the unchecked cast holds because
            // modelClass matched exactly.
            BroadcastingViewModel::class.java -> broadcastingViewModel.get() as T
            else -> throw Exception("missing view model")
        }
}
