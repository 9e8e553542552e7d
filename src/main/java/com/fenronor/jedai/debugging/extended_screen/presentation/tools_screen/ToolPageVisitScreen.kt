/*
 * Shows a two-column table of page names and visit counts that ToolScreenViewModel supplies. On
 * first composition a launched effect installs this screen's top bar, asks the view model for the
 * data, then listens to its event flow. FetchingData and FetchedData events toggle a downloading
 * flag, and PageVisitData events replace the list. The flag decides whether the table (or an empty
 * message) or a centered spinner is shown.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.PageVisitModel

/**
 * The shared top bar state comes in as a MutableState so this screen can put in its own title and
 * a back action that pops the navigation stack.
 */
@Composable
fun ToolPageVisitScreen(
    viewModel: ToolScreenViewModel,
    navigation: NavController,
    topBarState: MutableState<TopBarState>,
) {
    // Held with remember so the list survives recomposition. It starts empty, so "No data
    // available" shows until the first PageVisitData event, unless a FetchingData event switches
    // to the spinner first.
    var pageVisitData by remember {
        mutableStateOf<List<PageVisitModel>>(emptyList())
    }
    var downloading by remember {
        mutableStateOf(false)
    }
    // A new builder is made on every recomposition, but only the one captured by the effect's
    // single run is written to topBarState.
    val localTopBar = TopBarState.Builder(
        title = "Page Visits",
        isRoot = false,
        onClickBack = { navigation.popBackStack() })
    // The constant key makes the block run once when the screen enters composition and get
    // cancelled when it leaves. collect suspends for as long as the effect lives, so any statement
    // placed after it in the block would never run.
    LaunchedEffect(key1 = true, block = {
        topBarState.value = localTopBar
        viewModel.getPageVisitData()
        viewModel.eventFlow.collect { event ->
            when (event) {
                is ToolScreenViewModel.UIEvent.PageVisitData -> {
                    // Each event replaces the whole list; nothing is merged with earlier data.
                    pageVisitData = event.pageVisitData
                }

                is ToolScreenViewModel.UIEvent.FetchingData -> downloading = true
                is ToolScreenViewModel.UIEvent.FetchedData -> {
                    // This only clears the flag; rows arrive through the separate PageVisitData
                    // event.
                    downloading = false
                }
                else -> {}
            }
        }
    })
    Scaffold { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = innerPadding.calculateBottomPadding())
        ) {
            // IntrinsicSize.Min sizes the row to its tallest text, so the fillMaxHeight divider
            // between the cells spans exactly one row instead of stretching further.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(bottom = innerPadding.calculateBottomPadding())

            ) {
                // Weights .6 and .4 split the width left after the 1 dp divider 60/40. Data rows
                // use the same weights so their cells line up under these headers.
                Text(
                    "Page Name", modifier = Modifier
                        .padding(8.dp)
                        .weight(.6f), fontWeight = FontWeight.Bold
                )
                Divider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(1.dp)
                )
                Text(
                    "Total Visits Num",
                    modifier = Modifier
                        .padding(8.dp)
                        .weight(.4f),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            Divider()
            // This block and the spinner block below use opposite conditions, so at rest only one
            // of them shows. While one animates out and the other animates in, both can be on
            // screen briefly.
            AnimatedVisibility(visible = !downloading) {
                if (pageVisitData.isEmpty()) {
                    Text(
                        text = "No data available",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                } else {
                    LazyColumn {
                        // Every data row gets its own trailing full-width Divider, which acts as
                        // the row separator.
                        items(pageVisitData) { data ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(IntrinsicSize.Min)
                                    .padding(bottom = innerPadding.calculateBottomPadding())
                            ) {
                                Text(
                                    data.pageName,
                                    modifier = Modifier
                                        .padding(8.dp)
                                        .weight(.6f)
                                )
                                Divider(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .width(1.dp)
                                )
                                Text(
                                    data.pageCounts,
                                    modifier = Modifier
                                        .padding(8.dp)
                                        .weight(.4f),
                                    textAlign = TextAlign.Center
                                )
                            }
                            Divider()
                        }
                    }
                }
            }
            AnimatedVisibility(visible = downloading) {
                // fillMaxSize with centered arrangement and alignment places the spinner in the
                // middle of the space below the header.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = innerPadding.calculateBottomPadding()),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                }

            }
        }

    }
}
