/*
 * Loads SDK state on demand and exposes it as LiveData wrapped in BaseUiState. refresh starts a
 * coroutine on the IO dispatcher that posts Loading, fetches from the repository, then posts the
 * ready sections.
 */
package com.fenronor.jedai.debugging.sdk_state.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.debugging.mvvm.BaseUiState
import com.fenronor.jedai.debugging.mvvm.BaseUiState.Loading
import com.fenronor.jedai.debugging.mvvm.BaseUiState.Next
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SdkStateViewModel(
    private val repository: SdkStateRepository
) : ViewModel() {

    private val currentStateLiveData = MutableLiveData<BaseUiState<SdkStateUiState>>()
    val currentStateUiModel: LiveData<BaseUiState<SdkStateUiState>>
        get() = currentStateLiveData

    private fun emitUiState(it: BaseUiState<SdkStateUiState>) {
        // postValue is used because emits come from an IO thread, where setValue is not allowed.
        currentStateLiveData.postValue(it)
    }

    private fun fetchData() {
        viewModelScope.launch(Dispatchers.IO) {
            emitUiState(Loading)
            val data = repository.fetchSdkState()
            emitUiState(Next(SdkStateUiState.SdkStateReady(data)))
        }
    }

    fun refresh() = fetchData()
}
