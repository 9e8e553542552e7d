/*
 * Holds the state for a campaign debug screen and drives the repository behind it. Each user
 * action runs in the ViewModel's coroutine scope and usually posts Progress first. It then calls
 * the repository to load, clear or simulate. Finally it schedules delayed reloads of logs and
 * states, which arrive through their own live data. Simulation option lists come from the event
 * provider, and the last one built for a rule is kept so a later geohash can be written into it.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiMapper
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiStateModel
import com.fenronor.jedai.debugging.jema_debug.model.InfoModel
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo
import com.fenronor.jedai.debugging.jema_debug.model.LogLine
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProvider
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsModel
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsState
import com.fenronor.jedai.debugging.ui.SingleLiveEvent
import com.fenronor.jedai.jema.CampaignModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Exposes the campaign UI state, the clicked rule, logs and saved states as separate live data
 * streams, each posted from background coroutines.
 */
class CampaignDetailsViewModel(
    private val repo: JemaRepo,
    private val uiMapper: CampaignDetailsUiMapper,
    private val simulateOptionsEventProvider: SimulateOptionsEventProvider
) : ViewModel() {

    /**
     * Set only by handleRuleClicked and read by onGeoHashLocation; stays null until a rule other
     * than "pulse" has been clicked.
     */
    private var currentOpt: SimulateOptionsModel? = null

    private val campaignMutableLiveData = SingleLiveEvent<CampaignDetailsUiStateModel>()
    private val infoModelMutableLiveData = MutableLiveData<InfoModel>()

    val logs: SingleLiveEvent<PagedList<LogLine>> = SingleLiveEvent()
    val status: SingleLiveEvent<List<InfoModel>> = SingleLiveEvent()

    val campaign: LiveData<CampaignDetailsUiStateModel>
        get() = campaignMutableLiveData

    val infoModel: LiveData<InfoModel>
        get() = infoModelMutableLiveData

    /**
     * The Progress post comes first, then the clear is joined before readStates is launched, so
     * the reload cannot start before the clear has finished.
     */
    fun onStateClearClicked(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            postUiModel(CampaignDetailsUiStateModel.Progress)
            clearStates(id)
            readStates(id)
        }
    }

    fun onLogClearClicked(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            postUiModel(CampaignDetailsUiStateModel.Progress)
            clearLogs(id)
            readLogs(id)
        }
    }

    /**
     * Runs as a child coroutine and returns only after the clear has finished, so the read started
     * next sees the cleared data.
     */
    private suspend fun CoroutineScope.clearStates(id: String) {
        launch {
            repo.clearState(id)
        }.join()
    }

    private suspend fun CoroutineScope.clearLogs(id: String) {
        launch {
            repo.clearLog(id)
        }.join()
    }

    @Suppress("SameParameterValue")
    private fun postUiModel(model: CampaignDetailsUiStateModel) {
        campaignMutableLiveData.postValue(model)
    }

    /**
     * Loads the campaign and posts its mapped details, then schedules the state and log reloads
     * inside the same IO coroutine; the reload helpers take that coroutine as their scope.
     */
    fun getCampaign(identifier: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repo
                .getCampaign(identifier)
                .apply {
                    onCampaignReceived(this)
                    readStates(identifier)
                    readLogs(identifier)
                }
        }
    }

    /**
     * The info model is posted right after the coroutine is launched, without waiting for the
     * pulse or options work to finish.
     */
    fun onRuleClicked(campaignId: String, infoModel: InfoModel) {
        viewModelScope.launch {
            when (infoModel.value) {
                "pulse" -> onPulseEvent(campaignId)
                else -> handleRuleClicked(campaignId, infoModel)
            }
        }
        infoModelMutableLiveData.postValue(infoModel)
    }

    /**
     * The mapping runs on the Default dispatcher and is awaited at once, so this suspends until
     * the Details state has been posted.
     */
    private suspend fun onCampaignReceived(model: CampaignModel): Unit = withContext(Dispatchers.Default) {
        async { uiMapper.mapFrom(model) }
            .await()
            .apply {
                postUiModel(CampaignDetailsUiStateModel.Details(this))
            }
    }

    /**
     * Sends a heartbeat stamped with the current time as a simulated event, then reloads logs and
     * states for the campaign.
     */
    private fun CoroutineScope.onPulseEvent(campaignId: String) = launch {
        postUiModel(CampaignDetailsUiStateModel.Progress)
        repo.simulateRule(HeartbeatEvent(System.currentTimeMillis()))
        readLogs(campaignId)
        readStates(campaignId)
    }

    fun onSimulateOKClicked(
        extraInfoId: String,
        opts: List<SimulateOptionsState.ApplicationEvent>,
        campaignId: String
    ) {
        handleSimulateRuleClicked(extraInfoId, opts, campaignId)
    }


    /**
     * Requires currentOpt to contain an ApplicationEvent whose inputType is "Distance"; first
     * throws if none matches. The event is changed in place, and the same options object is then
     * posted again.
     */
    fun onGeoHashLocation(geoHash: String){
        if (currentOpt!=null){
            currentOpt!!.simulateOptions.filterIsInstance(SimulateOptionsState.ApplicationEvent::class.java)
                .first{ it.inputType == "Distance" }
                .apply {
                    this.value = geoHash
                }
            postUiModel(CampaignDetailsUiStateModel.Options(currentOpt!!))
        }
    }


    /**
     * Launched as a child of the caller's scope, so it returns at once; the 2000 ms delay makes
     * logs arrive after states, whose delay is 1000 ms, whatever order the two are launched in.
     */
    private fun CoroutineScope.readLogs(id: String) {
        launch(Dispatchers.IO) {

            delay(2000)
            repo
                .readLogs(id)
                .apply { logs.postValue(this) }
        }
    }


    private fun CoroutineScope.readStates(id: String) {
        launch(Dispatchers.IO) {
            delay(1000)

            // conversion of the JSON state string to List<InfoModel> that holds all saved states
            repo
                .readStates(id)
                .run {
                    // Only top-level string values become InfoModels; for example
                    // {"s1":"on","n":3} yields just InfoModel("s1","on"), while nested objects,
                    // arrays, numbers and nulls are dropped. An empty string posts an empty list.
                    if (this.isNotEmpty()) {
                        JSONObject(this).toMap()
                            .filter { it.value is String }
                            .map { (id, value) ->
                                InfoModel(id, value as String)
                            }
                            .apply {
                                status.postValue(this)
                            }
                    } else {
                        status.postValue(emptyList())
                    }
                }
        }
    }


    /**
     * Stores the built options in currentOpt before posting them, so onGeoHashLocation can later
     * edit this same object.
     */
    private fun handleRuleClicked(campaignId: String, model: InfoModel) {

        simulateOptionsEventProvider
            .provideOptions(campaignId, model.id, model.value, model.extraInfo)
            .also { currentOpt = it }
            .apply { postUiModel(CampaignDetailsUiStateModel.Options(this)) }

    }


    /**
     * Options fetches a further option list, and Event runs a simulation.
     */
    fun onSimulateOptClicked(
        opt: SimulateOptionsState,
        campaignId: String
    ) {
        when (opt) {
            is SimulateOptionsState.Options -> {
                postAdditionalOptions(opt)
            }
            is SimulateOptionsState.Event -> {
                simulateRuleEvent(campaignId, opt)
            }
            is SimulateOptionsState.ApplicationEvent -> {
                // no action for application events here
            }
        }
    }

    private fun postAdditionalOptions(options: SimulateOptionsState.Options) {
        viewModelScope.launch(Dispatchers.IO) {
            simulateOptionsEventProvider
                .provideTypeEventOpt(options)
                .apply { postUiModel(CampaignDetailsUiStateModel.Options(this)) }
        }
    }

    /**
     * Builds one event from the extra info id and the chosen application events, simulates it,
     * then schedules the delayed log and state reloads.
     */
    @Suppress("CognitiveComplexMethod")
    private fun handleSimulateRuleClicked(
        extraInfoId: String,
        opts: List<SimulateOptionsState.ApplicationEvent>,
        id: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            postUiModel(CampaignDetailsUiStateModel.Progress)
            val jedEvent = simulateOptionsEventProvider.provideEvent(extraInfoId, opts)
            repo.simulateRule(jedEvent)
            readLogs(id)
            readStates(id)
        }
    }


    private fun simulateRuleEvent(id: String, event: SimulateOptionsState.Event) {
        viewModelScope.launch(Dispatchers.IO) {
            postUiModel(CampaignDetailsUiStateModel.Progress)
            val jedaiEvent = simulateOptionsEventProvider.provideEvent(event)
            repo.simulateRule(jedaiEvent)
            readStates(id)
            readLogs(id)
        }
    }


}

/**
 * Recursively converts a JSONObject into Kotlin values. Nested objects become maps, arrays become
 * lists, and JSONObject.NULL becomes null.
 */
fun JSONObject.toMap(): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    keys().forEach { key ->
        var value = get(key)
        if (value is JSONArray) {
            // Key the elements by index so the array converts like an object, then keep the values
            val array = value
            // For example, [1,{"a":2}] becomes the keys "0" and "1". The recursive toMap then
            // turns the inner object into a map, and the values form the list. This means elements
            // that are arrays, objects or NULL are converted in the same way as top-level values.
            value = JSONObject((0 until array.length()).map { it.toString() to array.get(it) }.toMap())
                .toMap().values.toList()
        } else if (value is JSONObject) {
            value = value.toMap()
        } else if (value == JSONObject.NULL) {
            value = null
        }
        map[key] = value
    }
    return map
}
