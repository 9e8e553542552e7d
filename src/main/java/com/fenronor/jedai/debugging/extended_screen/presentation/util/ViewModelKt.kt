/*
 * Lets a composable get a ViewModel built by a lambda the caller supplies, by wrapping that lambda
 * in an anonymous ViewModelProvider.Factory passed to viewModel under the given key.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.util

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
inline fun <reified T : ViewModel> daggerViewModel(
    key: String? = null,
    crossinline viewModelInstanceCreator: () -> T
): T = viewModel(
    key = key,
    factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The lambda runs only when the store has no instance for this key yet, so
            // recompositions reuse the existing ViewModel.
            return viewModelInstanceCreator() as T
        }
    }
)
