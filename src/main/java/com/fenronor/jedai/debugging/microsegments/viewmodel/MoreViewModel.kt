/*
 * Loads stats for one microsegment group on a background coroutine and turns them into per-index
 * UI models posted to microsegments. fetch reads the group's stored options, queries the repo and,
 * for POI visits, keeps only stats whose index is among the current POI type selections.
 * onMicrosegmentsReceived then groups the stats by trimmed index and marks rows so that runs of
 * the same name share a background.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentUiModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo
import com.fenronor.jedai.debugging.microsegments.model.text
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentsOptionsDatabase
import com.fenronor.jedai.debugging.microsegments.room.PoiTypeOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoreViewModel(
    context: Context,
    private val repo: MicrosegmentsRepo
) : ViewModel() {
    /**
     * Holds the in-flight fetch so that a new fetch can cancel it before starting.
     */
    private var job: Job? = null
    private var optionsDatabase: MicrosegmentsOptionsDatabase =
        MicrosegmentsOptionsDatabase.get(context)
    val indexes: LiveData<List<PoiTypeOption>> =
        optionsDatabase.poiTypeOptionsDao().getAllPoiTypesDistinctLiveData()
    private val _microsegments = MutableLiveData<List<MicrosegmentUiModel>>()
    val microsegments: LiveData<List<MicrosegmentUiModel>>
        get() = _microsegments

    fun fetch(group: MicrosegmentGroup, upToDate: Long) {
        // Cancelling first stops an older, slower fetch from posting its results over a newer
        // request's.
        job?.cancel()

        job = viewModelScope.launch(Dispatchers.IO) {
            val option = optionsDatabase.optionsDao().getGroupOptions(group)
            val microsegments = repo.fetchData(listOf(option), upToDate)
            // For POI visits, keep only the stats of the selected POI types (if any are selected)
            val poisOfTypes = if (option.microsegmentGroup == MicrosegmentGroup.POI_VISITS) {
                // This reads whatever value indexes holds at this moment, and null means no filter
                // is applied; requireNoNulls throws if any selected index is null.
                indexes.value?.map { it.index }?.requireNoNulls()
            } else null
            // An empty or absent selection keeps every stat. With selected indexes ["a"], only
            // stats whose untrimmed index1 equals "a" remain.
            onMicrosegmentsReceived(poisOfTypes?.takeIf { it.isNotEmpty() }?.let { poiIds -> microsegments.filter { it.index1 in poiIds } } ?: microsegments)
        }
    }

    /**
     * postValue is used because this runs off the main thread.
     */
    private suspend fun onMicrosegmentsReceived(data: List<Stats>) = withContext(Dispatchers.Default) {
        async {
            // Null index1 groups under "", and trimming merges " a" and "a" into one group;
            // groupBy keeps first-seen order.
            data.groupBy { it.index1?.trim() ?: "" }
                .values
                .map { values ->
                    val index = values.first().index1?.trim() ?: ""
                    val list = mutableListOf<MicrosegmentRangeUiModel>()
                    // Toggles each time the name changes between consecutive entries
                    var flip = false
                    var prevName: String? = null

                    values.forEach {
                        // Starting from false, names A, A, B, A give backgrounds true, true,
                        // false, true.
                        if (prevName != it.name) {
                            flip = !flip
                        }
                        prevName = it.name

                        list.add(
                            MicrosegmentRangeUiModel(
                                name = it.name,
                                index1 = it.timeRange.value,
                                index2 = null,
                                value = it.text,
                                background = flip
                            )
                        )
                    }
                    MicrosegmentUiModel(
                        name = index,
                        values = list
                    )
                }
        }.let { result ->
            _microsegments.postValue(result.await())
        }
    }
}
