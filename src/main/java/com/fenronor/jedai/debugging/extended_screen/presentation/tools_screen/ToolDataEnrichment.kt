/*
 * Shows a debug screen that lists data-enrichment key/value pairs sent by a view model. When the
 * screen enters composition it installs its own top bar, asks the view model for enrichment data
 * and collects the view model's event flow. Snapshot events replace the listed pairs, and
 * fetching/fetched events switch a spinner on and off. Leaving composition sends an unregister
 * event. The map extension at the end turns each variant value into display text, and the top
 * bar's copy icon puts the current list on the clipboard.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CopyAll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.fenronor.jedai.common.config.VariantValue
import com.fenronor.jedai.debugging.extended_screen.presentation.log_screen.Placeholder
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs.copyToClipboard

/**
 * Fades a spinner, centered in the padded area, in and out whenever key changes.
 */
@Composable
fun Downloading(paddingValues: PaddingValues, key: Boolean) {
    AnimatedVisibility(
        visible = key,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(modifier =
            Modifier
                .fillMaxSize()
                .padding(paddingValues), contentAlignment = Alignment.TopStart)
        {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
            )
        }
    }

}
@Composable
fun ToolDataEnrichmentScreen(
    viewModel: ToolScreenViewModel,
    navigation: NavController,
    topBarState: MutableState<TopBarState>
) {
    // Remembered state, so both values survive recomposition but reset when the screen leaves
    // composition; the list stays empty until the first Snapshot event arrives.
    var snapShot: List<Pair<String, String>> by remember { mutableStateOf(emptyList()) }
    var downloading: Boolean by remember { mutableStateOf(false) }

    val context = LocalContext.current

    val localTopBar = TopBarState.Builder(
        title = "Data Enrichment",
        isRoot = false,
        onClickBack = { navigation.navigateUp() },
    ){
        Icon(
            imageVector = Icons.Filled.CopyAll, contentDescription = "Refresh",
            modifier = Modifier
                .size(45.dp)
                .align(Alignment.CenterEnd)
                .padding(end = 20.dp)
                .clickable {
                    // The lambda reads the remembered state when clicked, so it copies the latest
                    // list even though only the first top bar built is installed. Pair's toString
                    // gives text such as "(a, 1), (b, 2)".
                    copyToClipboard(context, snapShot.joinToString())
                },
            tint = Color.White
        )
    }


    // Runs once per entry into composition. collect suspends for as long as the flow is active, so
    // any step placed after it would not run until the coroutine is cancelled.
    LaunchedEffect(true) {
        topBarState.value = localTopBar
        viewModel.onEvent(ToolScreenEvent.DataEnrichment)
        viewModel.eventFlow.collect { event ->
            when (event) {
                is ToolScreenViewModel.UIEvent.Snapshot -> {
                    // The declared String value type is met by the extension at the bottom of this
                    // file, which converts each value to text.
                    val list: List<Pair<String, String>> = event.snapshot.toList()
                    snapShot = list
                }
                is ToolScreenViewModel.UIEvent.FetchingData -> downloading = true
                is ToolScreenViewModel.UIEvent.FetchedData -> downloading = false
                else -> {}
            }
        }
    }

    // Sends the unregister event when the screen leaves composition, pairing it with the
    // DataEnrichment event sent at launch.
    DisposableEffect(true) {
        onDispose {
            viewModel.onEvent(ToolScreenEvent.UnregisterDataEnrichment)
        }
    }

    Scaffold { paddingValues ->
        Placeholder(paddingValues, visible = snapShot.isEmpty() && !downloading, text = "No data to show")
        Downloading(paddingValues = paddingValues, key = downloading)
        LazyColumn {
            // Each pair is split into its map key, shown in bold as the title, and its converted
            // value.
            items(snapShot) { (title, message) ->
                Card(
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxSize(), elevation = 2.dp
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = title,
                            modifier = Modifier.padding(8.dp),
                            fontWeight = FontWeight.Bold
                        )
                        Text(text = message, modifier = Modifier.padding(8.dp))
                    }
                }
            }
        }
    }

}

// Numeric value wins over the string value; "unknown" when neither is set.
fun Map<String, VariantValue>.toList(): List<Pair<String, String>> {
    val list = buildList {
        // Keeps the map's iteration order. Worked cases: numericValue 3 with stringValue "abc"
        // gives "3"; a null numericValue with "abc" gives "abc"; both null give "unknown".
        this@toList.forEach { (key, value) -> add(key to (value.numericValue ?: value.stringValue ?: "unknown").toString()) }
    }
    return list
}
