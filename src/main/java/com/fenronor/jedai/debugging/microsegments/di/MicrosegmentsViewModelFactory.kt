/*
 * Creates the microsegments view models for ViewModelProvider, taking each one from its Dagger
 * Provider so that the view models receive their own injected dependencies.
 */
package com.fenronor.jedai.debugging.microsegments.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenronor.jedai.debugging.microsegments.viewmodel.EditStatViewModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.MicrosegmentsViewModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.MoreViewModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.PoiTypesFiltersViewModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.TimerangesViewModel

import javax.inject.Inject
import javax.inject.Provider

class MicrosegmentsViewModelFactory @Inject constructor(
    private val microsegmentsViewModelProvider: Provider<MicrosegmentsViewModel>,
    private val timerangesViewModelProvider: Provider<TimerangesViewModel>,
    private val moreViewModelProvider: Provider<MoreViewModel>,
    private val poiTypesFiltersViewModelProvider: Provider<PoiTypesFiltersViewModel>,
    private val editStatViewModelProvider: Provider<EditStatViewModel>
) : ViewModelProvider.Factory {
    /**
     * Matches only the exact requested class, so a subclass or any class outside these five falls
     * to the else branch and throws. Each call asks the provider again, and ViewModelProvider only
     * calls create when its store holds no instance for the key.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        MicrosegmentsViewModel::class.java -> microsegmentsViewModelProvider.get()
        TimerangesViewModel::class.java -> timerangesViewModelProvider.get()
        MoreViewModel::class.java -> moreViewModelProvider.get()
        PoiTypesFiltersViewModel::class.java -> poiTypesFiltersViewModelProvider.get()
        EditStatViewModel::class.java -> editStatViewModelProvider.get()
        else -> throw Exception("missing view model")
    } as T
}
