/*
 * Backs the micro-moment screen by subscribing at construction to the moments stream and
 * republishing each emission, converted to UI items, as Compose state. User actions reach onEvent,
 * which either calls a use case to delete, save, fire or fetch a moment, or sends a one-shot
 * UIEvent on a shared flow for the screen to react to. Fetching one moment writes it into
 * editState before OnMomentReceived is emitted. All work runs in viewModelScope and ends when the
 * ViewModel is cleared.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroMoment
import com.fenronor.jedai.debugging.extended_screen.domain.model.MomentUi
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.moments.MomentsUseCases
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MicroMomentViewModel(
    private val useCases: MomentsUseCases
) : ViewModel() {

    private val _state = mutableStateOf(MicroMomentsState())
    val state: State<MicroMomentsState> = _state

    private val _editState = mutableStateOf(MicroMomentsStateEdit())
    val editState: State<MicroMomentsStateEdit> = _editState

    /**
     * With no replay or buffer, an event emitted while nothing collects is lost, and emit suspends
     * until current collectors take it.
     */
    private val _eventFlow = MutableSharedFlow<UIEvent>()
    val eventFlow: SharedFlow<UIEvent> = _eventFlow.asSharedFlow()


    init {
        // Collection starts at construction, so state fills without the screen asking for it.
        getMoments()
    }

    private fun getMoments() {
        useCases.getMoments()
            .onEach {
                val items = mutableListOf<MomentUi>()
                it.forEach { rawMoment ->
                    items.add(rawMoment.toMomentUi())
                }
                // Each emission replaces the whole list, and collection stops when viewModelScope
                // is cancelled.
                _state.value = state.value.copy(
                    items = items
                )
            }
            .launchIn(viewModelScope)
    }


    fun onEvent(event: MicroMomentEvent) {
        when (event) {
            is MicroMomentEvent.AddNewMMoment -> {
                viewModelScope.launch {
                    // Add and Edit only signal the screen; nothing is stored until SaveMicroMoment
                    // arrives.
                    _eventFlow.emit(UIEvent.Add)
                }
            }

            is MicroMomentEvent.DeleteMMoment -> {
                viewModelScope.launch {
                    useCases.deleteMoment(event.item)
                }
            }

            is MicroMomentEvent.EditMMoment -> {
                viewModelScope.launch {
                    _eventFlow.emit(
                        UIEvent.Edit(event.item)
                    )
                }
            }

            is MicroMomentEvent.SaveMicroMoment -> {
                viewModelScope.launch {
                    useCases.addMoment(event.item)
                }
            }

            is MicroMomentEvent.FireMicroMoment -> {
                viewModelScope.launch {
                    useCases.fireMicroMoment(event.item)
                    // This is sent only after fireMicroMoment returns; if that call throws, no
                    // Fire event goes out.
                    _eventFlow.emit(
                        UIEvent.Fire
                    )
                }
            }

            is MicroMomentEvent.GetMicroMoment -> {
                viewModelScope.launch {
                    val microMoment = useCases.getMicroMoment(event.name)
                    _editState.value = editState.value.copy(moment = microMoment)
                    // This is emitted after editState is set, so collectors of this event can read
                    // the loaded moment.
                    _eventFlow.emit(UIEvent.OnMomentReceived)

                }
            }
        }
    }

    sealed class UIEvent {
        object Add : UIEvent()
        class Edit(val item: CustomMicroMoment) : UIEvent()
        object Fire : UIEvent()
        object OnMomentReceived : UIEvent()
    }

}
