/*
 * Loads campaigns from the repository on the IO dispatcher, drops identifiers containing an
 * underscore, maps each to a UI model, keeps those whose title or id starts with the search text,
 * and attaches an error line read from a per-campaign file before posting the list. The search
 * text and the fetch job are shared between the caller thread and background coroutines. A new
 * fetch cancels the previous one and waits for it to finish, so only the latest fetch posts
 * results. The constructor separately loads the stored source and posts its mapped position.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import com.fenronor.jedai.common.appendExtensionToFilePath
import com.fenronor.jedai.common.appendSegmentToPath
import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModel
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModelMapper
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiState
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo
import com.fenronor.jedai.debugging.jema_debug.model.SourcePositionMapper
import com.fenronor.jedai.jema.CampaignModel

import java.io.File
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CampaignsViewModel : ViewModel {

    private val sourceMutableLiveData = MutableLiveData<Int>()
    /**
     * Consecutive equal values are not re-emitted to observers.
     */
    val sourceLiveData = sourceMutableLiveData.distinctUntilChanged()

    private val campaignsMutableLiveData = MutableLiveData<CampaignsUiState>()
    val campaigns = campaignsMutableLiveData.distinctUntilChanged()

    /**
     * Volatile because it is written on the caller's thread and read on the IO thread inside
     * onCampaignsReceived.
     */
    @Volatile
    private var searchText: String = ""

    /**
     * Only fetch sets and cancels this job; setSource and syncAndFetch are not tracked and can
     * overlap with it.
     */
    private var fetchJob: Job? = null

    private val repo: JemaRepo
    private val uiMapper: CampaignsUiModelMapper
    private val sourcePositionMapper: SourcePositionMapper
    private val context: Context

    constructor(
        context: Context,
        repo: JemaRepo,
        uiMapper: CampaignsUiModelMapper,
        sourcePositionMapper: SourcePositionMapper,
    ) {
        this.context = context
        this.repo = repo
        this.uiMapper = uiMapper
        this.sourcePositionMapper = sourcePositionMapper

        viewModelScope.launch {
            val source = repo.getSource(context)
            // A null source posts nothing, so observers keep no value.
            if (source != null) {
                sourceMutableLiveData.postValue(sourcePositionMapper.mapFrom(source))
            }
        }
    }

    /**
     * Returns an empty string when the error file is absent or reading its last line yields null.
     */
    private fun getErrorDescription(id: String): String {
        var errorDescription = ""
        val statusPath = appendExtensionToFilePath(
            appendSegmentToPath(context.filesDir.absolutePath, "campaign-$id"),
            "error"
        )
        if (File(statusPath).exists()) {
            val error = FileUtils.lastFileLinesToString(
                File(statusPath),
                1,
                "Parsing Campaign object raised an exception."
            )
            if (error != null)
                errorDescription = error
        }
        return errorDescription
    }

    private fun onCampaignsReceived(catalog: List<CampaignModel>) {
        val uiModels =
            catalog
                .filter { !it.identifier.contains("_") }
                .map {
                    uiMapper.mapFrom(it)
                }
                .filter {
                    // The match is a case-insensitive prefix test, so an empty search text keeps
                    // everything; for example, "sum" keeps a title "Summer Sale".
                    it.title.lowercase(Locale.getDefault()).startsWith(searchText.lowercase(Locale.getDefault())) ||
                            it.id.lowercase(Locale.getDefault()).startsWith("${searchText.lowercase(Locale.getDefault())}")
                }
        postUiModel(uiModels)
    }

    private fun postUiModel(uiModels: List<CampaignsUiModel>) {
        // This mutates each model in place and reads a file per campaign on the calling
        // coroutine's thread.
        uiModels.forEach { it.errorDescription = getErrorDescription(it.id) }
        campaignsMutableLiveData.postValue(CampaignsUiState.Campaigns(uiModels))
    }

    fun fetch() {
        val previous = fetchJob
        previous?.cancel()
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            // Joining inside NonCancellable lets this job wait for the old one even if it is
            // itself cancelled meanwhile.
            withContext(NonCancellable) { previous?.join() }
            // If a newer fetch already cancelled this job while it waited, it stops here before
            // posting Progress.
            ensureActive()
            campaignsMutableLiveData.postValue(CampaignsUiState.Progress)

            onCampaignsReceived(repo.fetchData())
        }
    }

    fun onSearchTextChanged(newText: String) {
        // The text is set before fetch so the new job's filter sees it.
        searchText = newText
        fetch()
    }

    fun setSource(source: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.setSource(context, source)

            // After changing the source, an empty list is posted and no fetch is started.
            campaignsMutableLiveData.postValue(CampaignsUiState.Campaigns(listOf()))
        }
    }

    fun syncAndFetch() {
        viewModelScope.launch(Dispatchers.IO) {
            campaignsMutableLiveData.postValue(CampaignsUiState.Progress)

            repo.sync(true)
            onCampaignsReceived(repo.fetchData())
        }
    }
}
