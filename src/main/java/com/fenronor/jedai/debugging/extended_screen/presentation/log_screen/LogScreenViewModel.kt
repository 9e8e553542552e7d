/*
 * Turns log-screen events into one-shot UI events and relays the log repository's lists to the
 * screen. onEvent maps each LogScreenEvent to a repository call, a UIEvent emitted in
 * viewModelScope, or both. getLogs starts the repository subscription and forwards each list as
 * NewLogs. Clearing takes two steps: ConfirmClearLogs asks for a dialog, and ClearLogs then
 * empties the repository.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.logs.LogScreenUseCases
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LogScreenViewModel(
    private val useCases: LogScreenUseCases
): ViewModel() {

    private val _logs = mutableStateOf("")
    val logs: State<String> = _logs

    /**
     * Has no replay, so events emitted while nothing collects eventFlow are dropped rather than
     * delivered later.
     */
    private val _eventFlow = MutableSharedFlow<UIEvent>()
    val eventFlow = _eventFlow.asSharedFlow()

    val logsFlow = useCases.logsRepo.logs

    fun onEvent(event: LogScreenEvent){
        when(event){
            LogScreenEvent.Copy -> {
                viewModelScope.launch {
                    _eventFlow.emit(UIEvent.Copy)
                }

            }

            LogScreenEvent.ClearLogs -> {
                // The repository is cleared synchronously, before the ClearLogs event is queued.
                useCases.logsRepo.clearLogs()
                viewModelScope.launch {
                    _eventFlow.emit(UIEvent.ClearLogs)
                }
            }

            LogScreenEvent.Unsubscribe -> {
                useCases.logsRepo.unsubscribe()
            }

            LogScreenEvent.ConfirmClearLogs -> {
                viewModelScope.launch {
                    _eventFlow.emit(UIEvent.ConfirmationDialog)
                }
            }

        }
    }

    // Subscribes to the repository and forwards every new batch of logs as a UI event
    fun getLogs(){
        useCases.logsRepo.subscribe()
        // Each call launches another collector, which runs until viewModelScope is cancelled.
        useCases.logsRepo.logs.onEach { list ->
            _eventFlow.emit(UIEvent.NewLogs(list))
        }.launchIn(viewModelScope)
    }

    sealed class UIEvent {
        object Copy: UIEvent()
        object ClearLogs: UIEvent()
        object ConfirmationDialog: UIEvent()
        class NewLogs(val logs: List<String>): UIEvent()
    }
}
