/*
 * Builds a Compose screen for PNS tools with three parts: a row that requests a ping simulation, a
 * card that asks for a push URL, and a section that shows and shares the URL that comes back.
 * ToolPnsScreen owns the screen state. When it enters composition it updates the shared top bar,
 * subscribes to PNS events and reads a stored device identifier. It then passes its MutableState
 * holders to ToolPnsUiEventCollector while collecting viewModel.eventFlow. GenerateURLBlock and
 * TimeSelector gather the chosen commands and expiration hours and send them up as a GenerateUrl
 * event. PingIndication draws whichever PingState each row is given.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

@Composable
fun ToolPnsScreen(
    viewModel: ToolScreenViewModel,
    navigation: NavController,
    topBarState: MutableState<TopBarState>
) {
    // Starts false, so the notification banner below is visible until the stored identifier has
    // been read; the value is read once per entry into composition and is not refreshed
    // afterwards.
    var isPnsActivated by remember { mutableStateOf(false) }
    // The holder is kept as well as the delegate because the event collector receives the holder
    // itself; both refer to the same state.
    val generatingState = remember { mutableStateOf(false) }
    var generating by generatingState
    var isFirstTime by remember { mutableStateOf(true) }

    // While this stays empty, the whole result section below stays hidden.
    val generatedURLState = remember { mutableStateOf("") }
    var generatedURL by generatedURLState
    // Text shown in place of the URL when it is not empty; only changes to this value trigger the
    // AnimatedContent transition.
    val displayedTextState = remember { mutableStateOf("") }
    var displayedText by displayedTextState
    // The simulation row and the URL row each have their own PingState, so one row's result never
    // changes the other row's indicator.
    val simulationStateHolder = remember { mutableStateOf<PingState>(PingState.Idle) }
    var simulationState by simulationStateHolder
    val generateStateHolder = remember { mutableStateOf<PingState>(PingState.Idle) }
    var generateState by generateStateHolder
    // A new Builder is created on every recomposition, but it is only assigned to the top bar
    // once, inside the LaunchedEffect below.
    val updateTopBar = TopBarState.Builder(
        title = "PNS Simulation",
        isRoot = false,
        onClickBack = { navigation.popBackStack() })

    val context = LocalContext.current
    // Keyed on a constant, so it runs once per entry into composition. The steps before collect
    // must come first because collect suspends until the effect is cancelled, and nothing after it
    // would run.
    LaunchedEffect(true) {
        topBarState.value = updateTopBar
        viewModel.onEvent(ToolScreenEvent.SubscribeToPnsEvents)
        // Any non-null "device-identifier" value counts as activated; getString returns null when
        // the key is missing.
        val pnsStore =
            context.getSharedPreferences("pns_store", Context.MODE_PRIVATE)
        // The let lambda returns Unit, which is non-null, so the run branch is taken only when
        // getString returned null.
        pnsStore.getString("device-identifier", null)?.let {
            isPnsActivated = true
        } ?: run {
            isPnsActivated = false
        }
        // Suspends for as long as the screen is composed; leaving composition cancels the effect
        // and stops collection.
        viewModel.eventFlow.collect(
            ToolPnsUiEventCollector(
                simulationStateHolder, generateStateHolder, generatedURLState, displayedTextState, context,
                generatingState
            )
        )
    }
    // Pairs with SubscribeToPnsEvents above: subscribing happens in the LaunchedEffect, and
    // unsubscribing happens only here, when the screen leaves composition.
    DisposableEffect(true) {
        onDispose {
            viewModel.onEvent(ToolScreenEvent.UnsubscribeFromPnsEvents)
        }
    }
    Scaffold(
        modifier = Modifier.background(
            color = Color.LightGray
        )
        , content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
                    .padding(bottom = innerPadding.calculateBottomPadding())
                    .verticalScroll(rememberScrollState())
            ) {
                // IntrinsicSize.Max gives the row a definite height, so the fillMaxSize box in
                // PingIndication matches the title's height instead of growing unbounded.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max),
                ) {
                    // Tapping the title and the arrow beside it both request a simulation.
                    // The indicator shows only simulationState.
                    Text(
                        "Ping PNS",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = {
                                isFirstTime = false
                                viewModel.onEvent(ToolScreenEvent.Simulate)
                            })
                            .weight(0.8f)
                            .padding(vertical = 12.dp),
                        fontSize = MaterialTheme.typography.h6.fontSize,
                        fontWeight = FontWeight.Bold,
                    )
                    // Takes the remaining 0.2 weight beside the 0.8 title; in the Idle state it
                    // shows the arrow that sends the same Simulate event as tapping the title.
                    PingIndication(
                        pingState = simulationState,
                        onClick = {
                            isFirstTime = false
                            viewModel.onEvent(ToolScreenEvent.Simulate)
                        },
                    )

                }
                Divider(
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .background(Color.Black)
                        .height(2.dp)
                )

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max),
                ) {
                    // Unlike the ping title this text is not clickable; generation starts only
                    // from the button inside GenerateURLBlock.
                    Text(
                        "Generate Push URL",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 12.dp)
                            .weight(0.8f),
                        fontSize = MaterialTheme.typography.h6.fontSize,
                        fontWeight = FontWeight.Bold,
                    )
                    // With withButton false the Idle state shows nothing, so this row only reports
                    // loading, success or failure.
                    PingIndication(
                        withButton = false,
                        pingState = generateState,
                    )
                }
                // Forwards the command list and the hours value unchanged to the view model as one
                // GenerateUrl event.
                GenerateURLBlock { commands, expirationTimeInHours ->
                    viewModel.onEvent(ToolScreenEvent.GenerateUrl(commands, expirationTimeInHours))
                }
                Divider(
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                )
                androidx.compose.animation.AnimatedVisibility(generatedURL.isNotEmpty()) {
                    AnimatedContent(
                        displayedText,
                        label = "GenerateURL Animated Text"
                    ) { text ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(IntrinsicSize.Max),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Shows displayedText when it is set and otherwise falls back to the
                            // URL; for example, with displayedText "" and the URL "x", this shows
                            // "x".
                            Text(
                                text.ifEmpty { generatedURL },
                                fontStyle = FontStyle.Italic,
                                fontWeight = FontWeight.Light,
                                textAlign = TextAlign.Start,
                                modifier = Modifier.fillMaxWidth()
                                    .wrapContentHeight(align = Alignment.CenterVertically)
                                    .weight(0.8f).padding(all = 8.dp).align(Alignment.CenterVertically)
                            )
                            // The share action always sends generatedURL, even while displayedText
                            // is shown in its place.
                            androidx.compose.material.Icon(
                                painter = painterResource(id = R.drawable.arrow_icon),
                                "Share",
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .fillMaxWidth()
                                    .clickable(onClick = {
                                        val sendIntent = Intent().apply {
                                            // ACTION_SEND with a text/plain EXTRA_TEXT, wrapped in
                                            // createChooser, lets the user choose any app that
                                            // accepts plain text.
                                            action = Intent.ACTION_SEND
                                            putExtra(Intent.EXTRA_TEXT, generatedURL)
                                            type = "text/plain"
                                        }

                                        val shareIntent = Intent.createChooser(sendIntent, null)
                                        context.startActivity(shareIntent)
                                    })
                                    .weight(0.2f)
                            )
                        }
                    }
                }
            }
            androidx.compose.animation.AnimatedVisibility(visible = !isPnsActivated) {
                // Rendered after the scrolling Column in the same content lambda and shown only
                // while no device identifier was found.
                TopAppBar {
                    Text(
                        text = "Allow notifications to continue!",
                        color = Color.Red,
                        modifier = Modifier.fillMaxWidth(),
                        fontWeight = FontWeight.Bold,
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    )

}

/**
 * Renders the sync switches, the expiration selector and the generate button, and keeps their
 * values locally until the button reports them through onGenerateClicked.
 */
@Composable
fun GenerateURLBlock(onGenerateClicked: (List<String>, Int) -> Unit = { _, _ -> }) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp, horizontal = 0.dp),
        elevation = 2.dp
    ) {
        // These values live only while the card is composed and reset to off and 0 if it leaves
        // composition.
        val campaign = remember { mutableStateOf(false) }
        val config = remember { mutableStateOf(false) }
        // Starts at 0, but TimeSelector reports its default interval on its first composition, so
        // hours is normally set before the button can be pressed.
        var hours by remember { mutableIntStateOf(0) }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row {
                Text(
                    "Campaigns Sync",
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.8f)
                        .padding(16.dp)
                )
                Switch(
                    checked = campaign.value,
                    onCheckedChange = { campaign.value = it },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = CornFlowerBlue,
                        uncheckedThumbColor = Color.White
                    ),
                    modifier = Modifier.weight(0.2f)
                )
            }
            Divider(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
            )
            Row {
                Text(
                    "Configuration Sync",
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.8f)
                        .padding(16.dp)
                )
                Switch(
                    checked = config.value,
                    onCheckedChange = { config.value = it },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = CornFlowerBlue,
                        uncheckedThumbColor = Color.White
                    ),
                    modifier = Modifier.weight(0.2f)
                )
            }

            Divider(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
            )
            // Every selection replaces hours; the value is read only when the button is clicked.
            TimeSelector { hours = it }
            Divider(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
            )
            Row(
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            ) {
                // The first positional argument is onClick; the switch states are read when the
                // button is clicked, not when the card is composed.
                Button(
                    { onGenerateClicked(getCommands(campaign, config), hours) },
                    modifier = Modifier
                        .fillMaxWidth(0.6f),
                    colors = ButtonDefaults.buttonColors(backgroundColor = CornFlowerBlue),
                    shape = RoundedCornerShape(12.dp)
                ) { Text("Generate PNS URL") }
            }

        }
    }
}

/**
 * Draws a 1 dp wide divider at 80% of the available height; TimeSelector places one between
 * neighbouring time options.
 */
@Composable
fun HorizontalDivider() {
    Divider(
        modifier = Modifier.fillMaxHeight(0.8f).width(1.dp)
    )
}

/**
 * Declared on RowScope so it can apply weight(0.2f) to its own box. It maps each PingState to one
 * widget: an optional arrow, a spinner, "Success" or "Failed".
 */
@Composable
fun RowScope.PingIndication(
    withButton: Boolean = true,
    pingState: PingState = PingState.Idle,
    onClick: () -> Unit = {},
) {
    Box(modifier = Modifier.fillMaxSize().weight(0.2f), contentAlignment = Alignment.CenterEnd) {
        // Success and Error are matched by type with is; their contents are not read here, so any
        // data they carry does not change what is shown.
        when (pingState) {
            PingState.Idle -> {
                // When withButton is false the Idle state renders an empty box.
                androidx.compose.animation.AnimatedVisibility(withButton) {
                    Icon(painter = painterResource(id = R.drawable.arrow_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                onClick = { onClick() }
                            ))
                }
            }

            PingState.Loading -> {
                // The spinner fills half of the weighted box in each direction.
                CircularProgressIndicator(modifier = Modifier.fillMaxSize(fraction = 0.5f))
            }

            is PingState.Success -> {
                Text(
                    text = "Success",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Green
                )
            }

            is PingState.Error -> {
                Text(
                    text = "Failed",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Red
                )
            }
        }
    }
}

/**
 * Holds the selected TimeIntervals entry, which defaults to SIX_HOURS, and reports the entry's
 * interval value to onSelected both on first composition and on every tap.
 */
@Composable
fun TimeSelector(onSelected: (Int) -> Unit = {}) {
    var selectedItem by remember {
        mutableStateOf(TimeIntervals.SIX_HOURS)
    }

    // Without this one-time report, the parent would keep its initial hours value until the user
    // tapped an option.
    LaunchedEffect(key1 = true) {
        onSelected(selectedItem.interval)
    }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = "URL Expiration Time",
            modifier = Modifier.padding(8.dp).fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly,
            modifier = Modifier
                .padding(0.dp, 8.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .selectableGroup()
        ) {
            // Options appear left to right in the order of TimeIntervals.entries, and each option
            // gets an equal weight of 1f.
            TimeIntervals.entries.forEach {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .selectable(
                            selected = selectedItem == it,
                            onClick = {
                                onSelected(it.interval)
                                selectedItem = it
                            },
                        )
                        .weight(1f)
                        .padding(4.dp, 2.dp)
                        .background(
                            color = if (selectedItem == it) CornFlowerBlue else Color.White,
                            shape = RoundedCornerShape(8.dp)
                        )
                ) {
                    TimeItem(
                        it.intervalName,
                        if (selectedItem == it) Color.White else Color.Black
                    )
                }
                // Adds a divider only between items, so N entries get N−1 dividers; for example,
                // with 3 entries there are 2 dividers.
                if (it != TimeIntervals.entries.last()) HorizontalDivider()
            }
        }
    }
}

/**
 * Draws one option label in the given colour; TimeSelector passes white on the selected blue
 * background and black otherwise.
 */
@Composable
fun TimeItem(text: String = "Placeholder", color: Color = Color.White) {
    Box(contentAlignment = Alignment.TopStart, modifier = Modifier) {
        Text(
            text = text,
            modifier = Modifier.padding(4.dp),
            color = color
        )
    }
}

/**
 * Always starts the list with "Silent" and then appends "Campaign" and "Config" in that fixed
 * order when their switches are on. For example, with campaign on and config off the result is
 * ["Silent", "Campaign"]; with both on it is ["Silent", "Campaign", "Config"].
 */
fun getCommands(
    syncCampaign: MutableState<Boolean>,
    syncConfig: MutableState<Boolean>
): List<String> {
    // A new list is built on every call, so the caller never shares a list between two clicks.
    val commands = ArrayList<String>()
    commands.add("Silent")
    if (syncCampaign.value)
        commands.add("Campaign")
    if (syncConfig.value)
        commands.add("Config")
    return commands
}
