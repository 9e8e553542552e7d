/*
 * Publishes every TimeRange value as a selectable option for one MicrosegmentGroup. An option is
 * marked selected when the group's stored options contain that range. Toggling an option adds or
 * removes the range in the group's stored set. When the set becomes empty, the group's options row
 * is deleted rather than stored empty. All database work runs on the IO dispatcher.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.debugging.microsegments.model.SelectableOptionUiModel
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentsOptionsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TimerangesViewModel(private val context: Context) : ViewModel() {

    private val _timeranges = MutableLiveData<List<SelectableOptionUiModel>>()
    val timeranges: LiveData<List<SelectableOptionUiModel>> = _timeranges

    fun init(group: MicrosegmentGroup) = viewModelScope.launch(Dispatchers.IO) {
        val selectedOptions =
            MicrosegmentsOptionsDatabase.get(context).optionsDao().getGroupOptions(group)
        // The options appear in TimeRange declaration order, whatever is stored.
        _timeranges.postValue(TimeRange.values().map {
            SelectableOptionUiModel(
                name = it.name,
                selected = selectedOptions.timeRanges.contains(it)
            )
        })
    }

    fun selectTimerange(group: MicrosegmentGroup, timeRange: SelectableOptionUiModel) =
        viewModelScope.launch(Dispatchers.IO) {
            MicrosegmentsOptionsDatabase.get(context).optionsDao().apply {
                getGroupOptions(group).also { options ->
                    if (timeRange.selected) {
                        options.timeRanges.remove(timeRange.timeRange)
                        // For example, if the set holds one range and that range is deselected, it
                        // becomes empty and the row is deleted.
                        if (options.timeRanges.isNotEmpty()) {
                            insertOptions(options)
                        } else {
                            deleteOptions(options)
                        }
                    } else {
                        options.timeRanges.add(timeRange.timeRange)
                        insertOptions(options)
                    }
                }
            }
            // The flag is flipped after the write and the list is not reposted, so the caller's
            // object is updated in place.
            timeRange.selected = !timeRange.selected
        }

}
