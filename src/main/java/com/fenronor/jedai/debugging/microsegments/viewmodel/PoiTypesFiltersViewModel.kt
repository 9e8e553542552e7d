/*
 * Builds the list of POI type filter options that a UI observes, each marked as selected or not.
 * The candidate types are read once, at construction, from the Index1 column of Stats rows whose
 * Name starts with POI. The selected set lives separately in the microsegments options Room
 * database. init must run to publish the list, selectType toggles one type in that database, and
 * dropFilters clears every selection and then republishes.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.debugging.microsegments.model.SelectableOptionUiModel
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentsOptionsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PoiTypesFiltersViewModel(context: Context) : ViewModel() {

    private val optionsDatabase = MicrosegmentsOptionsDatabase.get(context)
    /**
     * Computed only once, so Stats rows added later do not appear in this instance's list.
     */
    private val allTypes = poiTypesList()
    private val _indexes = MutableLiveData<List<SelectableOptionUiModel>>()
    val indexes: LiveData<List<SelectableOptionUiModel>> = _indexes

    private fun poiTypesList(): List<String> {

        // Distinct, non-blank POI type indexes recorded in the stats table
        return JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe?.query(
            "Stats",
            arrayOf("Index1"),
            "Name LIKE 'POI%'",
            null,
            "Index1",
            null,
            "Index1 ASC"
        )?.use { cursor ->
            mutableListOf<String>().apply {
                while (cursor.moveToNext()) {
                    // A null Index1 becomes an empty string here and is then removed by the blank
                    // filter.
                    add(cursor.getString(0).orEmpty())
                }
            }.filter { it.isNotBlank() }
        } ?: listOf()
    }

    fun dropFilters() = viewModelScope.launch(Dispatchers.IO) {
        optionsDatabase.poiTypeOptionsDao().deleteAllTypes()
        // This runs in the same coroutine after the delete returns, so the republished list shows
        // every type as unselected.
        init()
    }

    fun init() = viewModelScope.launch(Dispatchers.IO) {
        val selectedTypes = optionsDatabase.poiTypeOptionsDao().getAllPoiTypesAsString()
        // postValue is used because this runs on an IO thread, not the main thread.
        _indexes.postValue(allTypes.map {
            SelectableOptionUiModel(
                name = it,
                selected = selectedTypes.contains(it)
            )
        })
    }

    fun selectType(poiType: SelectableOptionUiModel) = viewModelScope.launch(Dispatchers.IO) {
        optionsDatabase.poiTypeOptionsDao().apply {
            if (poiType.selected) {
                deletePoiTypes(poiType.name)
            } else {
                insertPoiTypes(poiType.name)
            }
        }
        // The flag is flipped only after the database write. The list is not republished, so the
        // caller's object is changed in place.
        poiType.selected = !poiType.selected
    }

}
