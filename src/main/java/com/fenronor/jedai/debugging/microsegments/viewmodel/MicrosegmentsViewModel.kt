/*
 * Backs a debug screen that lists microsegment stats. init loads the query options and a reference
 * timestamp from a Room database as LiveData. fetch reads those values, queries the repo for three
 * disjoint option groups at the same time and merges the results. The merged stats are grouped by
 * name into UI models, cached in microsegmentsList and published through microsegments after a
 * search-prefix filter. init must finish before fetch runs, because fetch reads the lateinit
 * options and date fields, which throw if they are still unassigned.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel

import android.content.Context
import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentUiModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentGroupOption
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentsOptionsDatabase
import com.fenronor.jedai.debugging.microsegments.room.defaultTimeRanges
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MicrosegmentsViewModel(
    private val context: Context,
    internal val repo: MicrosegmentsRepo
) : ViewModel() {
    private val logger: JedAILogger = JedAILogger.getLogger(MicrosegmentsViewModel::class.java)
    private var optionsDatabase = MicrosegmentsOptionsDatabase.get(context)

    /**
     * Assigned only by init. Reading it before init has finished throws
     * UninitializedPropertyAccessException.
     */
    lateinit var options: LiveData<List<MicrosegmentGroupOption>>

    lateinit var date: LiveData<Long>

    val microsegments: LiveData<List<MicrosegmentUiModel>> get() = _microsegments

    private val _microsegments = MutableLiveData<List<MicrosegmentUiModel>>()

    val microsegmentsList: MutableList<MicrosegmentUiModel> = mutableListOf()

    var searchText: String? = null

    private var job: Job? = null

    /**
     * Each DAO call runs on IO, but the LiveData result is assigned on Main. The lateinit fields
     * are therefore set on the main thread, in order: options first, then date.
     */
    fun init() = viewModelScope.launch(Dispatchers.Main) {
        withContext(Dispatchers.IO) {
            val allOptions = optionsDatabase.optionsDao().getAllOptionsDistinctLiveData()
            withContext(Dispatchers.Main) {
                options = allOptions
            }
        }
        withContext(Dispatchers.IO) {
            // A stored timestamp of 0 counts as unset, so it is seeded with the newest location
            // time. That time is itself 0 when no location rows exist.
            if(optionsDatabase.upToDateOptionDao().getTimestamp() == 0L){
                //default on lastLocationTimestamp
                optionsDatabase.upToDateOptionDao().setTimestamp(lastLocationTimestamp())
            }
            val timestamp = optionsDatabase.upToDateOptionDao().getTimestampDistinctLiveData()
            withContext(Dispatchers.Main) {
                date = timestamp
            }
        }
    }

    /**
     * Returns the database to its defaults: every table is wiped, the default time ranges are
     * reinserted and the timestamp is reseeded.
     */
    fun reset() = viewModelScope.launch(Dispatchers.IO) {
        MicrosegmentsOptionsDatabase.get(context).apply {
            clearAllTables()
            optionsDao().insertOptions(defaultTimeRanges)
            upToDateOptionDao().setTimestamp(lastLocationTimestamp())
        }
    }

    fun setDate(date: Long) = viewModelScope.launch(Dispatchers.IO) {
        optionsDatabase.upToDateOptionDao().setTimestamp(date)
    }

    /**
     * Returns the largest LocationTime by sorting in descending order with a limit of "1". It
     * returns 0 when the database is unavailable, the cursor is null or the table is empty.
     */
    internal fun lastLocationTimestamp(): Long {
        val dbHelper =
            JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
        var result = 0L
        dbHelper?.let {
            val cursor: Cursor? = it.query(
                "Location",
                arrayOf("LocationTime"),
                null,
                null,
                null,
                null,
                "LocationTime DESC",
                "1"
            )
            // use closes the cursor even if reading it throws.
            cursor?.use { c ->
                if (c.moveToFirst()) {
                    result = cursor.getLong(0)
                }
            }
        }
        return result
    }

    /**
     * Only asks the API wrapper for a stats update. The list shown here changes only after the
     * next fetch.
     */
    fun dropStats() {
        JedAIApiWrapperThreadSafe.getInstance().forceStatsUpdate()
    }

    fun fetch() {
        // Cancels the previous fetch job so that job refers only to the latest request.
        job?.cancel()

        val options = options.value
        // With no stored date, the query uses the current time as its upper bound.
        val upToDate = date.value ?: System.currentTimeMillis()

        // A null or empty option list publishes an empty result instead of querying the repo.
        if (options.isNullOrEmpty()) {
            logger.warning { "Null Options list for fetching microsegments, abort" }
            viewModelScope.launch {
                onMicrosegmentsReceived(setOf())
            }
            return
        }

        // The three filters split the options without overlap: everything except BRANDS and
        // POI_VISITS, then BRANDS only, then POI_VISITS only. For example, options [A, BRANDS,
        // POI_VISITS] send [A], [BRANDS] and [POI_VISITS] to three concurrent fetchData calls.
        job = viewModelScope.launch(Dispatchers.IO) {
            val mainDeff = async {
                repo.fetchData(
                    options.filter {
                        it.microsegmentGroup != MicrosegmentGroup.BRANDS && it.microsegmentGroup != MicrosegmentGroup.POI_VISITS
                    },
                    upToDate
                )
            }
            val brandsDeff = async {
                repo.fetchData(
                    options.filter {
                        it.microsegmentGroup == MicrosegmentGroup.BRANDS },
                    upToDate
                )
            }

            val poiDeff = async {
                repo.fetchData(
                    options.filter {
                        it.microsegmentGroup == MicrosegmentGroup.POI_VISITS },
                    upToDate
                )
            }

            val mainRes = mainDeff.await()
            val brandsRes = brandsDeff.await()
            val poiRes = poiDeff.await()

            // Set union, so Stats that are equal across the groups appear once.
            val merged = mainRes.union(brandsRes).union(poiRes)

           onMicrosegmentsReceived(merged)
        }
    }

    /**
     * Groups stats by name into one UI model per name. For example, stats named x, x and y produce
     * two models, one of which holds both x entries.
     */
    private suspend fun onMicrosegmentsReceived(data: Set<Stats>): List<MicrosegmentUiModel>  = withContext(Dispatchers.Default){
        val converAsyncValue = async {
            val mapOfGroups = mutableMapOf<String, MutableList<Stats>>()
            data.forEach {
                mapOfGroups.getOrPut(it.name){ mutableListOf() }.add(it)
            }

            val result = mutableListOf<MicrosegmentUiModel>()
            mapOfGroups.values.forEach {
                result.add(MicrosegmentUiModel(it))
            }
            return@async result
        }

        val sorted = converAsyncValue.await().sortedBy { it.name }
        // microsegmentsList is replaced on Main, so this path changes it only on the main thread.
        withContext(Dispatchers.Main) {
            microsegmentsList.run {
                clear()
                addAll(sorted)
                publishMicrosegmentsList()
                return@withContext this
            }
        }
    }

    /**
     * Keeps the items whose lowercased name starts with the lowercased search text, using the
     * default locale. For example, "Sp" matches "sports". An empty search text matches every item.
     */
    internal fun publishMicrosegmentsList(){
        val result = mutableListOf<MicrosegmentUiModel>()

        for(item in microsegmentsList) {
            val searchPrefix: String? = searchText
            // Without a search text every item is published
            if (searchPrefix != null) {
                val smallCaseName: String = item.name.lowercase(Locale.getDefault())
                val smallCasePrefix: String = searchPrefix.lowercase(Locale.getDefault())
                if (!smallCaseName.startsWith(smallCasePrefix))
                    continue
            }
            result.add(item)
        }
        // postValue is used because this may be called from the caller's thread.
        _microsegments.postValue(result)
    }

    /**
     * Refilters the cached list without fetching again.
     */
    fun onSearchTextChanged(text: String?) {
        searchText = text
        publishMicrosegmentsList()
    }

}
