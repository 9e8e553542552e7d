/*
 * Keeps a Compose state with the segment list and a downloading flag for the segment screen. It
 * loads segments through the use cases on the JedAI handler's thread, then combines the
 * local-segment flow with the search text to filter that loaded list. Screen events add, set or
 * delete a segment and then reload through getAllSegments.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.debugging.extended_screen.domain.model.DataUiModel
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.segment.SegmentUseCases
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SegmentViewModel(
    val useCases: SegmentUseCases,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : ViewModel() {

    private val _state = mutableStateOf(MicroSegmentState())
    val state: State<MicroSegmentState> = _state

    /**
     * StateFlow starting at "", so the combine below can emit before any search has been typed.
     */
    private val _searchValueFlow = MutableStateFlow<String>("")

    /**
     * Holds the current search collector so that a reload can cancel it instead of stacking a
     * second one.
     */
    private var segmentsJob: Job? = null

    suspend fun getAllSegments() {
        _state.value = _state.value.copy(
            downloading = true,
        )
        val jedAIHandler = JedAIApiWrapperThreadSafe.getInstance().jedAIHandler
        // The handler is wrapped as a dispatcher, so getSegments runs on that handler's thread.
        withContext(jedAIHandler.asCoroutineDispatcher()) {
            _state.value = _state.value.copy(
                items = useCases.getSegments().map { item ->
                    item.toSegment()
                },
                downloading = false,
            )
        }
        // Snapshot of the items loaded above; searches filter this list.
        val cachedList = lazy { state.value.items }.value
        // Each reload cancels the earlier collector, so only one search pipeline updates the
        // state.
        segmentsJob?.cancel()
        // The local flow's value is ignored and only triggers a new emission. Results always come
        // from cachedList. Matching ignores case, so "ab" matches "CAB".
        segmentsJob = useCases.getLocalSegments().combineTransform(_searchValueFlow) { _, search ->
            if (search.isNotBlank())
                emit(cachedList.filter { segItem ->
                    segItem.name.contains(search, true)
                })
            else
                emit(cachedList)
        }.onEach { localSegments ->
            val segments = localSegments.distinctBy { it.name }
            // Collection runs on IO, so state writes switch back to the injected dispatcher, which
            // is Main by default.
            withContext(dispatcher) {
                _state.value = _state.value.copy(
                    items = segments,
                    downloading = false
                )
            }
        }.launchIn(viewModelScope + Dispatchers.IO)
    }

    fun onEvent(event: MicroSegmentScreenEvent) {
        when (event) {
            is MicroSegmentScreenEvent.SetMicroSegmentScreen -> {
                viewModelScope.launch {
                    // Only Local items are stored before being set. Other items are just set.
                    if (event.item is DataUiModel.Local) {
                        useCases.addSegment(event.item.toCustomMicroSegment())
                    }
                    useCases.setSegment(event.item.toCustomMicroSegment())
                    getAllSegments()
                }
            }
            is MicroSegmentScreenEvent.AddNewMSegmentScreen -> {
                viewModelScope.launch {
                    useCases.addSegment(event.item.toCustomMicroSegment())
                    useCases.setSegment(event.item.toCustomMicroSegment())
                    getAllSegments()
                }
            }
            is MicroSegmentScreenEvent.DeleteMSegmentScreen -> {
                viewModelScope.launch {
                    useCases.deleteSegment(event.item.toCustomMicroSegment())
                    getAllSegments()
                }
            }
            is MicroSegmentScreenEvent.SearchValueSegmentScreen -> {
                viewModelScope.launch {
                    // A StateFlow skips a value equal to the current one, so repeating the same
                    // search does not filter again.
                    _searchValueFlow.emit(event.search)
                }
            }
            MicroSegmentScreenEvent.GetAllMicroSegments -> {
                viewModelScope.launch {
                    getAllSegments()
                }
            }
        }
    }
}
