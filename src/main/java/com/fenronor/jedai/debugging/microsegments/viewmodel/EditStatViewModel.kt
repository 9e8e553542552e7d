/*
 * Loads stats from the repo on the IO dispatcher, pairs each with an editable range model, and
 * writes edited values back as new stats. Either init overload feeds doInit, which publishes the
 * pairs through items. The UI then calls storeInput as text changes, mutating those models in
 * place. save compares each edited value with the stat's own value and stores the differing ones,
 * so it needs init to have posted items first.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel

import android.text.Editable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.common.stats.DataType
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.metrics.stats.StatsModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo
import com.fenronor.jedai.debugging.microsegments.model.value
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EditStatViewModel(private val repo : MicrosegmentsRepo) : ViewModel() {
    private val _items = MutableLiveData<List<StatToUiModel>>()

    val items: LiveData<List<StatToUiModel>> = _items

    private fun doInit(list: List<Stats>) {
        // Each range model starts with its stat's current value, so save sees no change for a row
        // until storeInput edits it.
        val resList = list.map { s -> StatToUiModel(s, MicrosegmentRangeUiModel(s.name, s.index1, s.index2, s.value(), false)) }
        // postValue is used because this runs on the IO dispatcher, so items.value may still be
        // null briefly after the job completes.
        _items.postValue(resList)
    }

    fun init(name: String, upToDate: Long): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val stats: Stats? = repo.getCustomStats(name, upToDate)
            // A missing custom stat yields an empty list, so items becomes empty rather than
            // staying unset.
            doInit(stats?.let { listOf(it) } ?: emptyList())
        }
    }

    fun init(type: Stats.Type, timeRanges: List<TimeRange>, upToDate: Long): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val statsList: List<Stats> = repo.getAllStats(type, timeRanges, upToDate)
            doInit(statsList)
        }
    }

    fun save(): Unit? {
        // Returns null when nothing has been loaded, and Unit otherwise, letting callers tell the
        // cases apart.
        val theItems = items.value ?: return null
        val chageList = theItems.filter { it.stats.value() != it.uiModel.value }
        // Each changed stat must be a StatsModel or the cast throws. The edited text replaces only
        // the field matching metricType. A non-numeric edit on a DECIMAL or INTEGER stat is not
        // stored, and later rows are still saved.
        chageList.forEach { m ->
            with (m.stats as StatsModel) {
                StatsModel(
                    name,
                    timeRange,
                    from,
                    to,
                    timestamp,
                    timestampLocal,
                    index1,
                    index2,
                    if (metricType == DataType.STRING) m.uiModel.value else stringValue,
                    if (metricType == DataType.DECIMAL) (m.uiModel.value.toDoubleOrNull() ?: return@forEach) else decimalValue,
                    if (metricType == DataType.INTEGER) (m.uiModel.value.toIntOrNull() ?: return@forEach) else integerValue,
                    metricType,
                    status
                )
            }.also { JedAIApiWrapperThreadSafe.getInstance().storeStats(it) }
        }
        return Unit
    }

    fun storeInput(item: MicrosegmentRangeUiModel, s: Editable?) {
        // Edits the matched model in place without posting, so observers are not notified. A null
        // Editable becomes the text "null", and no match leaves everything unchanged.
        _items.value?.firstOrNull { sui -> sui.uiModel == item }?.uiModel?.value  = s.toString()
    }


}
