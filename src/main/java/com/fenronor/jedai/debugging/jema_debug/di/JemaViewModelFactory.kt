/*
 * Creates the two campaign view models through Dagger Providers, choosing by the requested class.
 */
package com.fenronor.jedai.debugging.jema_debug.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignDetailsViewModel
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignsViewModel
import javax.inject.Inject
import javax.inject.Provider

class JemaViewModelFactory @Inject constructor(
    private val campaignsViewModelProvider: Provider<CampaignsViewModel>,
    private val campaignDetailsViewModelProvider: Provider<CampaignDetailsViewModel>,
) : ViewModelProvider.Factory {
    /**
     * Matches modelClass exactly, so a subclass or any other ViewModel falls through to the
     * exception. The unchecked cast holds because each branch returns the class it matched.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            CampaignsViewModel::class.java -> campaignsViewModelProvider.get()
            CampaignDetailsViewModel::class.java -> campaignDetailsViewModelProvider.get()
            else -> throw Exception("missing view model")
        } as T
    }
}
