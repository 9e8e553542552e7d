/*
 * Drives the debugging tools screen: the screen passes ToolScreenEvent values to onEvent, which
 * calls the matching ToolsUseCases member or SDK singleton and reports progress and results as
 * UIEvent values on one shared flow. Results that arrive later come back through callbacks and are
 * each turned into a UIEvent: SDK snapshot reports through setHandler, PNS events through
 * pnsListener, SDK state through onSdkStateChanged, and link results through lambdas. The flow
 * keeps no replay, so the screen has to be collecting before it triggers an action, or the
 * resulting events are lost.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.common.config.VariantValue
import com.fenronor.jedai.common.pns.PnsEvent
import com.fenronor.jedai.common.pns.PnsEventListener
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.common.config.MicrosegmentsSnapshotReportHandler
import com.fenronor.jedai.core.sdk_state.SdkState
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.Result
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.ToolsUseCases
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.OnboardingModel
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.PageVisitModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Placeholder text for a missing value; refreshOnboarding writes the same text as a literal.
 */
const val NO_VALUE = "No Value"

class ToolScreenViewModel(
    internal val useCases: ToolsUseCases
) : ViewModel(), SdkStateChangedListener {

    /**
     * One-shot messages to the screen: data objects carry no payload, while classes carry results,
     * text, maps or the intent to launch.
     */
    sealed class UIEvent {
        class PageVisitData(val pageVisitData: List<PageVisitModel>) : UIEvent()

        class SendIntent(val intent: Intent?) : UIEvent()

        data object GetIntent : UIEvent()

        class GenerateResponse(val result: Result) : UIEvent()

        class SimulateResponse(val result: Result) : UIEvent()

        class ShowCampaignDownloadedDialog(val text: String) : UIEvent()

        class ShowReportDialog(val text: String) : UIEvent()

        class ConfigJson(val config: String) : UIEvent()

        class FullConfigJson(val config: String) : UIEvent()

        data object FetchedData : UIEvent()

        data object FetchingData : UIEvent()

        data object OpenFeedbackSection : UIEvent()

        data object OpenOnboardingSection : UIEvent()

        data object OpenConfigSection : UIEvent()

        data object OpenISPScreen : UIEvent()

        data object AnalyseStorage : UIEvent()

        data object OpenPageVisitSection : UIEvent()

        data object DeepMSRecalculation : UIEvent()

        class CopyText(val source: String, val message: String) : UIEvent()

        data object OpenPnsSection : UIEvent()

        data object OpenLocalSettingsScreen : UIEvent()

        data object Generating : UIEvent()

        data object Simulating : UIEvent()

        class FetchingConfigMessage(val text: String) : UIEvent()

        data object GeneratingUrl : UIEvent()

        data object OpenDebugEventScreen : UIEvent()

        class OnboardingEvent(val onboarding: OnboardingModel) : UIEvent()

        class SDKState(val state: SdkState) : UIEvent()

        class Snapshot(val snapshot: Map<String, VariantValue>) : UIEvent()

        class EncodedSnapshot(val snapshot: Map<String, List<Double>>) : UIEvent()

        class EventFromPns(val pnsEvent: PnsEvent) : UIEvent()
    }

    /**
     * A default MutableSharedFlow with no replay and no buffer: emit suspends until every current
     * collector has taken the value, and a value emitted while nobody collects is dropped. It is
     * internal so the emit extension functions in this package can write to it.
     */
    internal val _eventFlow = MutableSharedFlow<UIEvent>()
    /**
     * A read-only view handed to the screen, so that only the view model side can emit.
     */
    val eventFlow: SharedFlow<UIEvent> = _eventFlow.asSharedFlow()

    /**
     * Kept as a single instance so that SubscribeToPnsEvents and UnsubscribeFromPnsEvents register
     * and remove the same listener object.
     */
    private val pnsListener = object : PnsEventListener {
        override fun onPnsEvent(event: PnsEvent) {
            sendEvent(UIEvent.EventFromPns(event))
        }
    }

    /**
     * Builds the variant snapshot callback given to the SDK; it only launches a coroutine, so the
     * SDK's calling thread returns at once.
     */
    private fun handler(): (Map<String, VariantValue>) -> Unit = { map ->
        viewModelScope.launch(Dispatchers.IO) {
            sendEvent(UIEvent.Snapshot(map))
        }
    }

    /**
     * The encoded counterpart of handler, producing EncodedSnapshot events the same way.
     */
    private fun encodedHandler(): (Map<String, List<Double>>) -> Unit = { map ->
        viewModelScope.launch(Dispatchers.IO) {
            sendEvent(UIEvent.EncodedSnapshot(map))
        }
    }

    /**
     * A fire-and-forget emit: the caller neither suspends nor waits for the screen to receive the
     * event.
     */
    internal fun sendEvent(event: UIEvent) {
        viewModelScope.launch {
            _eventFlow.emit(event)
        }
    }

    private fun sendFeedback(
        event: ToolScreenEvent.FeedBack,
    ) {
        // GetIntent goes out before the use case builds the intent and SendIntent after it, within
        // one coroutine so the order is fixed; the intent sent may be null.
        viewModelScope.launch {
            _eventFlow.emit(UIEvent.GetIntent)
            val intent = useCases.sendFeedback.invoke(
                context = event.context
            )
            _eventFlow.emit (UIEvent.SendIntent(intent))
        }
    }

    /**
     * Both parameters default to no-op lambdas, so every call replaces the whole SDK handler.
     * Passing only one callback silences the other kind of report, and passing none stops all
     * snapshot delivery to this screen. When JedAI.getInstance() returns null, nothing is
     * registered.
     */
    private fun setHandler(
        dataVariantSnapshotHandler: (Map<String, VariantValue>) -> Unit = {},
        dataEncodedSnapshotHandler: (Map<String, List<Double>>) -> Unit = {}
    ) {
        // Wraps both callbacks into the single report handler the SDK accepts
        JedAI.getInstance()?.setMicrosegmentsSnapshotReportHandler(
            object : MicrosegmentsSnapshotReportHandler {
                override fun onReport(snapshot: Map<String, VariantValue>) {
                    dataVariantSnapshotHandler(snapshot)
                }

                override fun onEncodedEnrichmentReport(snapshot: Map<String, List<Double>>) {
                    dataEncodedSnapshotHandler(snapshot)
                }
            }
        )
    }

    /**
     * Runs on the caller's thread and returns the use case's map directly, with no event.
     */
    fun getExtraData(): Map<String, String> = useCases.getExtraData.invoke()

    fun getPageVisitData() {
        viewModelScope.launch(Dispatchers.IO) {
            // FetchingData is emitted first. Each value the use case flow then produces becomes a
            // PageVisitData event, with a null list sent as empty, followed by FetchedData.
            _eventFlow.emit(UIEvent.FetchingData)
            useCases.getPageVisitData.invoke().collectLatest {
                sendEvent(UIEvent.PageVisitData(it.orEmpty()))
                sendEvent(UIEvent.FetchedData)
            }
        }
    }

    /**
     * Dispatches each screen action. Some branches call the use case on the caller's thread before
     * launching anything, while others do all their work inside a coroutine, so the thread that
     * runs a use case depends on the branch.
     */
    fun onEvent(event: ToolScreenEvent) {
        when (event) {
            is ToolScreenEvent.DataEnrichmentEncoded -> {
                sendEvent(UIEvent.FetchingData)
                // The handler is installed before enrichment starts, so a report produced during
                // that call reaches it; the same call resets the variant handler to a no-op.
                setHandler(
                    dataEncodedSnapshotHandler = encodedHandler()
                )
                useCases.encodedDataEnrichment.invoke()
            }

            is ToolScreenEvent.FeedBack -> {
                sendFeedback(event)
            }

            is ToolScreenEvent.OpenFeedbackSection -> {
                sendEvent(UIEvent.OpenFeedbackSection)
            }

            is ToolScreenEvent.CopyText -> {
                sendEvent(
                    UIEvent.CopyText(
                        source = event.source,
                        message = event.message
                    )
                )
            }

            is ToolScreenEvent.CampaignDownloads -> {
                viewModelScope.launch {
                    // The dialog event is emitted only after the syncCampaigns call returns.
                    useCases.syncCampaigns.invoke()
                    _eventFlow.emit(
                        UIEvent.ShowCampaignDownloadedDialog(
                            text = "Synchronizing campaigns..."
                        )
                    )
                }
            }

            is ToolScreenEvent.ForcePeriodicReports -> {
                viewModelScope.launch {
                    // Same order as the campaign sync: the report is requested first and the
                    // dialog is shown after.
                    useCases.forceReport.invoke()
                    _eventFlow.emit(UIEvent.ShowReportDialog("Sending Periodic Report..."))
                }
            }

            is ToolScreenEvent.DataEnrichment -> {
                sendEvent(UIEvent.FetchingData)
                // Mirror of DataEnrichmentEncoded: it installs the variant snapshot callback,
                // which resets the encoded one to a no-op, before starting enrichment.
                setHandler(handler())
                useCases.dataEnrichment.invoke()
            }

            is ToolScreenEvent.FetchRemoteConfig -> {
                // The fetch is started on the caller's thread, and the message event is sent as
                // soon as that call returns.
                useCases.forceFetchConfig.invoke()
                sendEvent(UIEvent.FetchingConfigMessage("Fetching Remote Config..."))
            }

            is ToolScreenEvent.ShowRemoteConfig -> {
                viewModelScope.launch(Dispatchers.IO) {
                    // Both JSON strings are built on the IO dispatcher, and ConfigJson is always
                    // emitted before FullConfigJson.
                    _eventFlow.emit(UIEvent.ConfigJson(useCases.config.configJson(event.context)))
                    _eventFlow.emit(UIEvent.FullConfigJson(useCases.config.fullConfigJson()))
                }
            }

            is ToolScreenEvent.OnCompleteClick -> {
                // Each onboarding action calls its use case first and launches the refresh only
                // after that call has returned.
                useCases.onCompleteClick.invoke()
                viewModelScope.launch(Dispatchers.IO) {
                    refreshOnboarding()
                }
            }

            is ToolScreenEvent.OnResetClick -> {
                useCases.onResetClick.invoke()
                viewModelScope.launch(Dispatchers.IO) {
                    refreshOnboarding()
                }
            }

            is ToolScreenEvent.OnMarkAsCompletedClick -> {
                useCases.onMarkAsCompletedClick.invoke()
                viewModelScope.launch(Dispatchers.IO) {
                    refreshOnboarding()
                }
            }

            is ToolScreenEvent.OnStartClick -> {
                useCases.onStartClick.invoke()
                viewModelScope.launch(Dispatchers.IO) {
                    refreshOnboarding()
                }
            }

            is ToolScreenEvent.OpenOnboardingSection -> {
                sendEvent(UIEvent.OpenOnboardingSection)
            }

            is ToolScreenEvent.OpenPageVisitSection -> {
                sendEvent(UIEvent.OpenPageVisitSection)
            }

            is ToolScreenEvent.OpenConfigSection -> {
                sendEvent(UIEvent.OpenConfigSection)
            }

            is ToolScreenEvent.UnregisterDataEnrichment -> {
                // Calling setHandler with its defaults leaves the SDK holding a handler that drops
                // both kinds of report.
                setHandler()
            }

            is ToolScreenEvent.DeepMSRecalculation -> {
                useCases.deepMsRecalculation.invoke(event.context)
                viewModelScope.launch(Dispatchers.IO) {
                    // Waits a fixed 1000 ms after the recalculation call before telling the
                    // screen; no completion signal is checked.
                    delay(1000)
                    sendEvent(UIEvent.DeepMSRecalculation)
                }
            }

            is ToolScreenEvent.AnalyseStorage -> {
                viewModelScope.launch(Dispatchers.IO) {
                    // The screen is notified only after the storage analysis call returns.
                    useCases.analyseStorage.invoke(event.context)
                    sendEvent(UIEvent.AnalyseStorage)
                }
            }

            is ToolScreenEvent.Dispose -> {
                // Hands back the same listener instance that startCollectingSdkState gave to the
                // state use case.
                useCases.sdkState.dispose(this@ToolScreenViewModel)
            }

            is ToolScreenEvent.OpenPnsSection -> {
                sendEvent(UIEvent.OpenPnsSection)
            }

            is ToolScreenEvent.Simulate -> {
                viewModelScope.launch(Dispatchers.IO) {
                    // Simulating is sent first. generateLink is given only the callback, so its
                    // other arguments take their defaults, and each result it delivers becomes a
                    // SimulateResponse.
                    sendEvent(UIEvent.Simulating)
                    useCases.generateLink.invoke(
                        lambda = { res ->
                            viewModelScope.launch(Dispatchers.IO) {
                                sendEvent(UIEvent.SimulateResponse(res))
                            }
                        }
                    )
                }
            }

            is ToolScreenEvent.GenerateUrl -> {
                viewModelScope.launch(Dispatchers.IO) {
                    sendEvent(UIEvent.Generating)
                    // The screen's interval is passed as the seconds argument; results arrive
                    // through the callback as GenerateResponse events.
                    useCases.generateLink.invoke(
                        commands = event.commands,
                        seconds = event.interval,
                        lambda = { res ->
                            viewModelScope.launch(Dispatchers.IO) {
                                sendEvent(UIEvent.GenerateResponse(res))
                            }
                        }
                    )
                }
            }

            is ToolScreenEvent.SubscribeToPnsEvents -> {
                JedAIApiWrapperThreadSafe.getInstance().registerPnsListener(pnsListener)
            }

            is ToolScreenEvent.UnsubscribeFromPnsEvents -> {
                JedAIApiWrapperThreadSafe.getInstance().unregisterPnsListener(pnsListener)
            }

            is ToolScreenEvent.DebugEventScreen -> {
                sendEvent(UIEvent.OpenDebugEventScreen)
            }

            is ToolScreenEvent.OpenLocalSettingsScreen -> {
                sendEvent(UIEvent.OpenLocalSettingsScreen)
            }

            is ToolScreenEvent.ISPScreen -> {
                sendEvent(UIEvent.OpenISPScreen)
            }
        }
    }

    fun startCollectingSdkState() {
        viewModelScope.launch {
            // Passes this view model as the SdkStateChangedListener to the state use case, inside
            // a coroutine.
            useCases.sdkState.invoke(this@ToolScreenViewModel)
        }
    }

    override fun onSdkStateChanged(state: SdkState) {
        // This can be called outside any coroutine, so the emission is moved into viewModelScope.
        viewModelScope.launch {
            _eventFlow.emit(UIEvent.SDKState(state = state))
        }
    }

    fun refreshOnboarding() {
        viewModelScope.launch(Dispatchers.IO) {
            // An empty model is emitted first, so the screen shows blank values while the stats
            // are being read.
            _eventFlow.emit(
                UIEvent.OnboardingEvent(
                    onboarding = OnboardingModel("", "", "")
                )
            )
            // A missing stat, or a null SDK instance, falls back to the text "No Value".
            val onboardingStatus = JedAI.getInstance()?.getStats("OnboardingStatus")?.stringValue ?: "No Value"
            val onboardingFinishTime = JedAI.getInstance()?.getStats("OnboardingFinishDateTime")?.stringValue ?: "No Value"
            val onboardingStartTime = JedAI.getInstance()?.getStats("OnboardingStartDateTime")?.stringValue ?: "No Value"

            // OnboardingModel receives status, start time and finish time in that order, which
            // differs from the order in which the values are read.
            _eventFlow.emit(
                UIEvent.OnboardingEvent(
                    onboarding = OnboardingModel(
                        onboardingStatus,
                        onboardingStartTime,
                        onboardingFinishTime
                    )
                )
            )
        }
    }
}
