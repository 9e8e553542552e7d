/*
 * Shows a debug list of campaigns taken from a view model, with filter chips, a search field and a
 * refresh button in a shared top bar. CampaignsScreen collects the view model's state flows and
 * builds a TopBarState whose controls send CampaignsEvent values back. On its first composition it
 * installs that top bar and starts a silent sync if no items are loaded yet. While a download
 * runs, DownloadingBox replaces the list; otherwise ChipGroup sits above a LazyColumn of
 * CampaignItem rows. User actions leave the screen only through onEvent calls or the
 * onDetailsClick callback.
 */
@file:JvmName("CampaignsScreenKt")

package com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen.components.CampaignItem
import com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen.components.ChipGroup
import com.fenronor.jedai.debugging.extended_screen.presentation.log_screen.components.SearchField
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState

@Composable
fun CampaignsScreen(
    viewModel: CampaignsScreenViewModel,
    topBarState: MutableState<TopBarState>,
    onDetailsClick: (campaignId: String) -> Unit
) {
    val context = LocalContext.current
    // Each collectAsState call recomposes the screen whenever that flow emits, so items, filter,
    // counts, downloading and query always show the view model's latest values.
    val items = viewModel.items.collectAsState()
    val filter = viewModel.filter.collectAsState()
    val itemsCount = viewModel.itemsCount.collectAsState()
    val isDownloading = viewModel.downloading.collectAsState()
    val filterQuery = viewModel.filterQuery.collectAsState()

    val isSearchVisible = remember { mutableStateOf(false) }
    // The field is seeded from filterQuery only once, because remember keeps its first value.
    // Later emissions of filterQuery do not overwrite what the user typed. Both edit paths below
    // update this local state and send SearchQuery together, which keeps the two in step.
    val searchQuery = remember { mutableStateOf(filterQuery.value) }

    // A new builder is made on every recomposition, but the LaunchedEffect below assigns only the
    // first one to topBarState. Its lambdas read isSearchVisible and searchQuery as state objects,
    // so the installed top bar still shows current values.
    val topBarStateLocal = TopBarState.Builder(
        title = "Campaigns",
        additionalContent = {
            SearchField(
                visible = isSearchVisible.value,
                query = searchQuery.value,
                onQueryChange = {
                    searchQuery.value  = it
                    viewModel.onEvent(CampaignsEvent.SearchQuery(it))
                },
                onClose = {
                    searchQuery.value  = ""
                    viewModel.onEvent(CampaignsEvent.SearchQuery(""))
                }
            )
        },
        content = {
            Icons(
                onRefreshClick = {
                    viewModel.onEvent(
                        CampaignsEvent.SyncAndRefresh(
                            context = context,
                            enforce = true
                        )
                    )
                },
                onSearchClick = {
                    isSearchVisible.value = isSearchVisible.value.not()
                },
            )

        }
    )

    // The constant key runs this block once each time the screen enters composition. The empty
    // check means that returning to the screen with items already loaded does not trigger another
    // sync.
    LaunchedEffect(key1 = true) {
        topBarState.value = topBarStateLocal

        if (items.value.isEmpty()) {
            viewModel.onEvent(CampaignsEvent.SyncAndRefresh(context = context, enforce = true))
        }
    }

    Scaffold { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = innerPadding.calculateBottomPadding()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // This block and the one after it depend on opposite values of isDownloading, so
            // exactly one is shown at a time. For example, during a sync the chips and list fade
            // out while the progress view fades in.
            AnimatedVisibility(visible = !isDownloading.value) {

                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // The chip labels take their counts from itemsCount and their initial
                    // selection from filter. Choosing a chip only sends FilterBy; the list changes
                    // when the view model emits new items.
                    ChipGroup(
                        selectedItem = filter.value,
                        allItemsCount = itemsCount.value.all,
                        activeItemsCount = itemsCount.value.active,
                        inactiveItemsCount = itemsCount.value.inactive,
                        onClick = {
                            viewModel.onEvent(CampaignsEvent.FilterBy(it))
                        }
                    )

                    LazyColumn(
                        modifier = Modifier.fillMaxSize()
                    ) {

                        // Each row's callbacks capture that row's identifier. A simulate tap goes
                        // to the view model, while a details tap is passed up to the caller
                        // through onDetailsClick.
                        items(items.value) { item ->
                            CampaignItem(
                                id = item.identifier,
                                isActive = item.isActive,
                                errorDescription = item.errorDescription,
                                displayErrorMessage = item.displayErrorMessage,
                                title = item.title,
                                onClick = {
                                    viewModel.onEvent(CampaignsEvent.SimulateCampaign(item.identifier))
                                },
                                onItemClick = {
                                    onDetailsClick(item.identifier)
                                }
                            )
                        }
                    }
                }
            }

            AnimatedVisibility(visible = isDownloading.value) {
                DownloadingBox()
            }
        }
    }
}

@Composable
internal fun DownloadingBox() {
    // The white background fills the whole area, so nothing behind it shows through while the
    // download runs.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(modifier = Modifier.size(50.dp))

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                text = "Downloading...",
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * The BoxScope receiver is needed for align(CenterEnd), which pins the row to the right end of the
 * top bar's box. Search is placed before refresh, and each icon has 20dp of end padding. Both
 * icons are tinted white and have no content description.
 */
@Composable
fun BoxScope.Icons(
    onRefreshClick: () -> Unit = {},
    onSearchClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier.align(Alignment.CenterEnd),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier
                .padding(end = 20.dp)
                .clickable { onSearchClick() },
            tint = Color.White
        )
        // Refresh calls the onRefreshClick passed in from CampaignsScreen, which sends a silent
        // SyncAndRefresh with the screen's context.
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = null,
            modifier = Modifier
                .padding(end = 20.dp)
                .clickable { onRefreshClick() },
            tint = Color.White
        )

    }
}
