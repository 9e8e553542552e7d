/*
 * Represents UI state as loading, an error with its cause, or delivered data.
 */
package com.fenronor.jedai.debugging.mvvm

sealed class BaseUiState<out T> {
    object Loading : BaseUiState<Nothing>()
    class Error(val error: Throwable) : BaseUiState<Nothing>()
    class Next<T>(val data: T): BaseUiState<T>()
}
