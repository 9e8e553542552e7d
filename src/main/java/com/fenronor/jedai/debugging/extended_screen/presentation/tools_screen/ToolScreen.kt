/*
 * Builds the debugging tools menu as a scrolling list of icon buttons. Each button either
 * navigates straight to a tool route or sends a ToolScreenEvent to the view model. The view model
 * answers through its eventFlow, which one LaunchedEffect collects to navigate, copy text, show
 * snackbars, start an intent or change the dialog state. That dialog state is a single remembered
 * MutableState<DialogState> shared with PopUp and ShowDialog: while its show flag is set, its
 * dialogType picks which dialog is drawn above the list.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController

import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.PopUp
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.ToolButton
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.ToolButtonModel
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs.copyToClipboard

import kotlinx.coroutines.flow.collectLatest

/**
 * Takes the top bar state from its caller so the title can be set here, and draws its snackbars
 * through its own Scaffold.
 */
@Composable
fun ToolsScreen(
    viewModel: ToolScreenViewModel,
    navigation: NavController,
    topBarState: MutableState<TopBarState>,
) {
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    // Remembered so the dialog choice survives recomposition. It starts from a default
    // DialogState, and the event handler below replaces the whole value each time the dialog must
    // open or close.
    val openDialog = remember {
        mutableStateOf(DialogState())
    }
    val scaffoldState = rememberScaffoldState()
    // The list is rebuilt on every recomposition because stringResource can only be called from
    // composable scope. Its order is the display order from top to bottom.
    val toolList =
        mutableListOf(
            ToolButtonModel(
                label = stringResource(R.string.information),
                id = R.drawable.info
            ) {
                // Information, Data enrichment and Encoded data enrichment navigate directly.
                // Every other button goes through viewModel.onEvent and comes back, if at all, as
                // a UIEvent handled in the effect below.
                navigation.navigate(ToolScreens.ToolInfoScreen.route)
            },
            ToolButtonModel(
                label = stringResource(R.string.campaign_downloads),
                id = R.drawable.campaign_download_icon
            ) { viewModel.onEvent(ToolScreenEvent.CampaignDownloads) },
            ToolButtonModel(
                label = stringResource(R.string.show_config_file),
                id = R.drawable.show_config_icon
            ) { viewModel.onEvent(ToolScreenEvent.OpenConfigSection) },
            ToolButtonModel(
                label = stringResource(R.string.show_local_settings),
                id = R.drawable.show_config_icon
            ) { viewModel.onEvent(ToolScreenEvent.OpenLocalSettingsScreen) },
            ToolButtonModel(
                label = stringResource(R.string.send_feedback),
                id = R.drawable.send_feedback_icon
            ) { viewModel.onEvent(ToolScreenEvent.OpenFeedbackSection) },
            ToolButtonModel(
                label = stringResource(R.string.onboarding),
                id = R.drawable.onboarding_icon
            ) { viewModel.onEvent(ToolScreenEvent.OpenOnboardingSection) },
            ToolButtonModel(
                stringResource(R.string.page_visits),
                id = R.drawable.pagevisit_icon
            ) { viewModel.onEvent(ToolScreenEvent.OpenPageVisitSection) },
            ToolButtonModel(
                stringResource(R.string.pns_description),
                id = R.drawable.pns
            ) { viewModel.onEvent(ToolScreenEvent.OpenPnsSection) },
            ToolButtonModel(
                label = stringResource(R.string.reports),
                id = R.drawable.report_icon
            ) { viewModel.onEvent(ToolScreenEvent.ForcePeriodicReports) },
            ToolButtonModel(
                label = stringResource(R.string.data_enrichment),
                id = R.drawable.data_enrichment_icon
            ) { navigation.navigate(ToolScreens.ToolDataEnrichment.route) },
            ToolButtonModel(
                label = stringResource(R.string.encoded_data_enrichment),
                id = R.drawable.encoded_icon
            ) { navigation.navigate(ToolScreens.ToolEncodedDataEnrichment.route) },
            ToolButtonModel(
                label = stringResource(R.string.calculate_storage),
                id = R.drawable.analysis
            ) { viewModel.onEvent(ToolScreenEvent.AnalyseStorage(context)) },
            ToolButtonModel(
                label = stringResource(R.string.force_deep_ms_recalculation),
                id = R.drawable.restart_jema
            ) { viewModel.onEvent(ToolScreenEvent.DeepMSRecalculation(context)) },
            ToolButtonModel(
                label = stringResource(R.string.debug_event_screen),
                id = R.drawable.jema_sample_app_icon
            ) { viewModel.onEvent(ToolScreenEvent.DebugEventScreen) },
            ToolButtonModel(
                label = stringResource(R.string.isp_resolution),
                id = R.drawable.isp_resolution
            ) { viewModel.onEvent(ToolScreenEvent.ISPScreen) }
        )

    // DEPENDENT UI
    if (openDialog.value.show) {
        // This is read only while show is true. CampaignDownloaded, ReportSending and FetchConfig
        // open PopUp without content, DataEnrichment and ShowConfig pass the type's content, and
        // SendFeedback uses ShowDialog.
        when (openDialog.value.dialogType) {
            is DialogType.CampaignDownloaded -> {
                PopUp(state = openDialog)
            }

             is DialogType.DataEnrichment -> {
                PopUp(
                    content = openDialog.value.dialogType.content,
                    state = openDialog
                )
            }

            is DialogType.ReportSending -> {
                PopUp(state = openDialog)
            }

            is DialogType.SendFeedback -> {
                ShowDialog(openDialog)
            }

            is DialogType.FetchConfig -> {
                PopUp(state = openDialog)
            }

            is DialogType.ShowConfig -> {
                PopUp(
                    content = openDialog.value.dialogType.content,
                    state = openDialog
                )
            }

        }
    }

    // The key is the constant true, so the effect starts once when the screen enters composition.
    // It is not restarted on recomposition and is cancelled when the screen leaves.
    LaunchedEffect(key1 = true) {
        topBarState.value = TopBarState.Builder("Tools")
        // collectLatest cancels the handler that is still running when the next event arrives. For
        // example, if a new event comes while the AnalyseStorage snackbar is waiting for a tap,
        // that snackbar's wait is cancelled and FeedBack is never sent.
        viewModel.eventFlow.collectLatest { event ->
            when (event) {
                is ToolScreenViewModel.UIEvent.OpenOnboardingSection -> {
                    navigation.navigate(ToolScreens.ToolOnboardingScreen.route)
                }

                is ToolScreenViewModel.UIEvent.OpenPageVisitSection -> {
                    navigation.navigate(ToolScreens.ToolPageVisitsScreen.route)
                }

                is ToolScreenViewModel.UIEvent.OpenPnsSection -> {
                    navigation.navigate(ToolScreens.ToolPnsScreen.route)
                }

                is ToolScreenViewModel.UIEvent.OpenFeedbackSection -> {
                    navigation.navigate(ToolScreens.ToolFeedbackScreen.route)
                }

                is ToolScreenViewModel.UIEvent.OpenConfigSection -> {
                    navigation.navigate(ToolScreens.ToolConfigScreen.route)
                }

                is ToolScreenViewModel.UIEvent.OpenLocalSettingsScreen -> {
                    navigation.navigate(ToolScreens.ToolLocalSettingsScreen.route)
                }

                is ToolScreenViewModel.UIEvent.CopyText -> {
                    // showSnackbar suspends until the snackbar is dismissed, so later events
                    // cancel this wait instead of queueing behind it.
                    copyToClipboard(context = context, text = event.message)
                    scaffoldState.snackbarHostState.showSnackbar(
                        "${event.source} copied to clipboard"
                    )
                }

                is ToolScreenViewModel.UIEvent.ShowCampaignDownloadedDialog -> {
                    // This assigns a new DialogState instead of mutating the current one, which
                    // lets the write to MutableState.value trigger recomposition of the dialog
                    // block above.
                    openDialog.value = DialogState(true, DialogType.CampaignDownloaded())
                }

                is ToolScreenViewModel.UIEvent.GetIntent -> {
                    // The SendFeedback dialog opens through ShowDialog, which blocks dismissal by
                    // back press or outside tap. It stays up until a SendIntent event assigns a
                    // closed state.
                    openDialog.value = DialogState(true, DialogType.SendFeedback())
                }

                is ToolScreenViewModel.UIEvent.SendIntent -> {
                    // A null intent means there is nothing to launch, so the user gets an error
                    // snackbar instead.
                    if (event.intent != null) {
                        context.startActivity(event.intent)
                    } else {
                        scaffoldState.snackbarHostState.showSnackbar("Something went wrong.")
                    }
                    // This runs only after startActivity returns, or after the error snackbar
                    // finishes, because showSnackbar suspends. With a null intent, the feedback
                    // dialog therefore stays open while the snackbar is visible.
                    openDialog.value = DialogState(false, DialogType.SendFeedback())
                }

                is ToolScreenViewModel.UIEvent.ShowReportDialog -> {
                    openDialog.value = DialogState(true, DialogType.ReportSending())
                }

                is ToolScreenViewModel.UIEvent.AnalyseStorage -> {
                    // The result is ActionPerformed only when the user taps "Send feedback"; a
                    // timeout or swipe gives Dismissed. That tap re-enters the view model with a
                    // FeedBack event carrying the same context.
                    val result = scaffoldState.snackbarHostState.showSnackbar(
                        "Storage size was calculated",
                        "Send feedback"
                    )
                    if (result == SnackbarResult.ActionPerformed) {
                        viewModel.onEvent(ToolScreenEvent.FeedBack(context))
                    }
                }

                is ToolScreenViewModel.UIEvent.DeepMSRecalculation -> {
                    // This gives only a confirmation; unlike the storage snackbar, it offers no
                    // action.
                    scaffoldState.snackbarHostState.showSnackbar(
                        "Deep MS Recalculation is done",
                    )
                }

                is ToolScreenViewModel.UIEvent.OpenISPScreen -> {
                    navigation.navigate(ToolScreens.ISPScreen.route)
                }

                // There is no is check here, so this branch matches OpenDebugEventScreen by
                // equality as a single instance rather than by type.
                ToolScreenViewModel.UIEvent.OpenDebugEventScreen -> {
                    navigation.navigate(ToolScreens.ToolDebugEventScreen.route)
                }

                else -> {}
            }
        }
    }
    Scaffold(
        scaffoldState = scaffoldState,
    ) {
        // Bottom padding comes from the Scaffold's content padding so the last buttons are not
        // covered. Vertical scrolling lets the full list fit on short screens.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(bottom = it.calculateBottomPadding())
        ) {
            toolList.forEach {
                ToolButton(label = it.label, iconId = it.id, onClick = it.onClick)
                // The divider is inset 30dp at the start and 10dp at the end, so it runs under the
                // label rather than across the full width.
                Divider(modifier = Modifier.padding(start = 30.dp, end = 10.dp))
            }
        }
    }
}

/**
 * Shows the send-feedback dialog from the shared dialog state, which it receives by reference from
 * ToolsScreen.
 */
@Composable
fun ShowDialog(
    openDialog: MutableState<DialogState>
) {
    // Dismissal by back press and by outside tap are both turned off. onDismissRequest sets show
    // on the current DialogState in place, while the event handler in ToolsScreen instead assigns
    // new DialogState values.
    Dialog(
        onDismissRequest = { openDialog.value.show = false },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        content = `ComposableSingletons$ToolScreenKt`.`lambda-1`
    )
}
