/*
 * Shows the result of the encoded data enrichment tool as a scrollable list of cards, one per pair
 * of a label and a list of numbers. On entry it sets the shared top bar, asks the view model for
 * the data, then collects view model events into two pieces of local state: the snapshot list and
 * a downloading flag. The rendered content and the top bar's copy action both read that state.
 * Leaving the screen sends an unregister event, which pairs with the request sent on entry.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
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

import com.fenronor.jedai.debugging.extended_screen.presentation.log_screen.Placeholder
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs.copyToClipboard

@Composable
fun ToolEncodedDataEnrichmentScreen(
    viewModel: ToolScreenViewModel,
    navigation: NavController,
    topBarState: MutableState<TopBarState>
) {
    // Latest snapshot from the view model. It starts empty, and each EncodedSnapshot event
    // replaces it as a whole.
    var snapShot by remember {
        mutableStateOf(emptyList<Pair<String, List<Double>>>())
    }
    // Set true by FetchingData and false by FetchedData. It drives the loading indicator and hides
    // the empty placeholder while a fetch is running.
    var downloading by remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    val localTopBar = TopBarState.Builder(
        title = "Encoded Data Enrichment",
        false,
        onClickBack = { navigation.navigateUp() },
        content = {
            Icon(
                imageVector = Icons.Default.CopyAll,
                contentDescription = "Refresh",
                tint = Color.White,
                modifier = Modifier
                    .size(45.dp)
                    .align(Alignment.CenterEnd)
                    .padding(end = 20.dp)
                    .clickable {
                        // The click lambda reads snapShot when tapped, so it copies the current
                        // list. joinToString uses ", " and each Pair's own text, so two pairs give
                        // "(a, [1.0, 2.0]), (b, [3.0])".
                        copyToClipboard(
                            context,
                            snapShot.joinToString()
                        )
                    }
            )
        }
    )

    // With a constant key this runs once while the screen stays composed. The top bar is set and
    // the request is sent before collecting starts.
    LaunchedEffect(key1 = true) {
        topBarState.value = localTopBar
        viewModel.onEvent(ToolScreenEvent.DataEnrichmentEncoded)
        // collect suspends for as long as the effect lives and is cancelled when the screen leaves
        // composition. Events other than the three handled here are ignored.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is ToolScreenViewModel.UIEvent.EncodedSnapshot -> snapShot = event.snapshot.toList()
                is ToolScreenViewModel.UIEvent.FetchingData -> downloading = true
                is ToolScreenViewModel.UIEvent.FetchedData -> downloading = false
                else -> Unit
            }
        }
    }

    // Runs when the screen leaves composition, so the registration started by
    // DataEnrichmentEncoded is undone.
    DisposableEffect(key1 = true){
        onDispose {
            viewModel.onEvent(ToolScreenEvent.UnregisterDataEnrichment)
        }
    }

    // Screen Content
    Scaffold { paddingValues ->
        Placeholder(
            paddingValues, snapShot.isEmpty() && !downloading,
            "No data to show"
        )
        // The placeholder, the loading indicator and the list all share the same Scaffold content
        // slot. Their visibility flags decide which one is seen.
        Downloading(paddingValues, downloading)
        LazyColumn {
            // Each Pair is destructured into its label and its number list.
            items(snapShot) { (key, value) ->
                Card(
                    elevation = 2.dp,
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxSize()
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = key,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(8.dp)
                        )
                        // The list's own toString is used, so a value prints like "[1.0, 2.5]".
                        Text(
                            text = value.toString(),
                            modifier = Modifier.padding(8.dp)
                        )
                    }
                }
            }
        }
    }
}
