/*
 * Shows one campaign's details on a debug screen: its information, activity-type counts, audience,
 * metrics and actions. The screen reads details and stats from two view-model state flows. On
 * first composition it sets the top bar and asks the view model to load both for campaignId, so
 * the first frames show whatever the flows already hold. Rows are drawn by ItemWithDescription.
 * Private helpers format dates, merge reported counts into a default list, turn audience HTML into
 * text and read metric values from the JedAI instance.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns.CampaignModelUI
import com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen.components.Section
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs.copyToClipboard
import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

/**
 * Builds the details screen from view-model state. Each emission of campaignDetails or
 * campaignStats recomposes it. User actions go back to the view model as CampaignsEvent values,
 * always carrying the campaignId given here. onBackClick is passed only to the top bar.
 */
@Composable
fun CampaignScreenDetails(
    viewModel: CampaignsScreenViewModel,
    topBarState: MutableState<TopBarState>,
    campaignId: String,
    onBackClick: () -> Unit = {},
) {
    val scrollState = rememberScrollState()
    // details is read without null checks throughout, so the flow must always hold a model, even
    // before GetCampaignDetails completes.
    val details by viewModel.campaignDetails.collectAsState()
    val activityTypes by viewModel.campaignStats.collectAsState()
    // The lazy delegate is created again on every recomposition, so metrics is worked out from the
    // current details the first time the Metrics section reads it.
    val metrics by lazy { details.getMetrics() }
    val mContext = LocalContext.current
    // Starts false and is set only after the launched effect reads preferences, so the Generate
    // Link row can appear a frame after the rest.
    var isPnsActive by remember { mutableStateOf(false) }

    // Built on every recomposition, but only the launched effect assigns it to topBarState.
    val topBarStateValue = TopBarState.Builder(
        title = "Campaign Details",
        false,
        onClickBack = onBackClick
    )

    // Dates pass through simplify, so a value it cannot parse is shown exactly as received.
    val informationList = listOf(
        ItemWithDescriptionModel(
            mainText = details.title,
            description = "Campaign title"
        ),
        ItemWithDescriptionModel(
            mainText = details.identifier,
            description = "Campaign ID"
        ),
        ItemWithDescriptionModel(
            mainText = simplify(details.creationDate),
            description = "Campaign creation date"
        ),
        ItemWithDescriptionModel(
            mainText = simplify(details.modificationDate),
            description = "Campaign modification date"
        )
    )

    // The constant key means this runs once each time the screen enters composition. A new
    // campaignId passed while it stays composed does not trigger a reload.
    LaunchedEffect(true) {
        topBarState.value = topBarStateValue
        viewModel.onEvent(CampaignsEvent.GetCampaignDetails(campaignId))
        viewModel.onEvent(CampaignsEvent.GetCampaignStats(campaignId))
        // Link generation is offered only when a "device-identifier" string is stored under
        // "pns_store". Any stored value counts, even an empty one.
        val prefs = mContext.getSharedPreferences("pns_store", Context.MODE_PRIVATE)
        isPnsActive = prefs.getString("device-identifier", null) != null
    }

    // Only the Scaffold's bottom padding is applied to the content.
    Scaffold {
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(10.dp)
                .padding(bottom = it.calculateBottomPadding())
        ) {
            // For an inactive campaign the first row shows the display error message, or "Error"
            // when that message is empty, with the error description below it.
            if (!details.isActive) {
                ItemWithDescription(
                    mainText = details.displayErrorMessage.ifEmpty { "Error" },
                    description = details.errorDescription,
                    clickable = false
                ) { viewModel.onEvent(CampaignsEvent.SimulateCampaign(campaignId)) }
            }

            Section(title = "Information") {
                informationList.forEach {
                    ItemWithDescription(
                        mainText = it.mainText,
                        description = it.description,
                        clickable = false
                    )
                }
            }

            // The section button asks for stats again. The rows update when campaignStats emits.
            Section(title = "Activity types",
                withButton = true,
                onButtonClick = { viewModel.onEvent(CampaignsEvent.GetCampaignStats(campaignId)) }
            ) {
                // Every default entry is shown in default order; reported keys missing from the
                // defaults are not shown. For example, a default ("X", 0, "desc") with stats
                // {"X"=5} is shown as X with 5.
                Statistic.defaultStatisticMap.merge(activityTypes).forEach {
                    ItemWithDescription(
                        customTitle = {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = it.first,
                                    modifier = Modifier.padding(bottom = 2.dp),
                                    fontSize = MaterialTheme.typography.h6.fontSize,
                                    style = MaterialTheme.typography.h6
                                )
                                Text(
                                    text = it.second.toString(),
                                    modifier = Modifier.padding(bottom = 2.dp),
                                    fontSize = MaterialTheme.typography.h6.fontSize,
                                    style = MaterialTheme.typography.h6
                                )
                            }
                        },
                        description = it.third,
                        clickable = false
                    )
                }
            }

            // An audience that renders to empty text is shown as "Everyone".
            Section(title = "Audience") {
                ItemWithDescription(
                    mainText = details.audience.getHtml(),
                    clickable = false
                )
            }

            // With no "metric:" features, a single centred "No metrics" line replaces the list.
            Section(title = "Metrics") {
                if (metrics.isEmpty()) {
                    Text(
                        text = "No metrics",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 2.dp),
                        fontSize = MaterialTheme.typography.h6.fontSize,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h6
                    )
                } else {
                    metrics.forEach {
                        ItemWithDescription(
                            customTitle = {
                                Column(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalArrangement = Arrangement.Center
                                ) {
                                    Text(
                                        text = it,
                                        modifier = Modifier.padding(bottom = 2.dp),
                                        fontSize = MaterialTheme.typography.h6.fontSize,
                                        style = MaterialTheme.typography.h6
                                    )

                                    // Looked up by the prefix-stripped feature name during
                                    // composition. It falls back to "no value" when there is no
                                    // JedAI instance or it has no stats for that name. A null from
                                    // getStats(it) skips the extension because of the safe call.
                                    val value =
                                        JedAI.getInstance()
                                            ?.getStats(it)
                                            ?.getStats()
                                            ?: "no value"

                                    Text(
                                        text = value,
                                        modifier = Modifier.padding(bottom = 2.dp),
                                        fontSize = MaterialTheme.typography.h6.fontSize,
                                        style = MaterialTheme.typography.body2
                                    )
                                }
                            },
                            clickable = false
                        )
                    }
                }
            }

            // The Actions section is built only for active campaigns.
            if (details.isActive) {
                Section(title = "Actions") {
                    ItemWithDescription(
                        mainText = "Simulate campaign",
                        description = "Trigger the campaign immediately",
                        clickable = true
                    ) { viewModel.onEvent(CampaignsEvent.SimulateCampaign(campaignId)) }

                    // Depends on the preference check in the launched effect.
                    if (isPnsActive) {

                        ItemWithDescription(
                            customTitle = {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // Tapping this text and tapping the surrounding row both send
                                    // GenerateLink.
                                    Text(
                                        text = "Generate Link",
                                        modifier = Modifier
                                            .padding(bottom = 2.dp)
                                            .clickable {
                                                viewModel.onEvent(
                                                    CampaignsEvent.GenerateLink(
                                                        campaignId
                                                    )
                                                )
                                            },
                                        color = CornFlowerBlue,
                                        fontSize = MaterialTheme.typography.h6.fontSize,
                                        style = MaterialTheme.typography.h6
                                    )

                                    // The copy control appears once the view model stores a
                                    // non-blank simulateLink. The click copies whatever link
                                    // details holds at that moment.
                                    AnimatedVisibility(
                                        visible = details.simulateLink.isNotBlank(),
                                    ) {
                                        Text(
                                            text = "tap to copy",
                                            modifier = Modifier
                                                .padding(bottom = 2.dp)
                                                .clickable {
                                                    copyToClipboard(
                                                        mContext,
                                                        details.simulateLink
                                                    )
                                                },
                                            fontSize = MaterialTheme.typography.h6.fontSize,
                                            style = MaterialTheme.typography.h6,
                                            textDecoration = TextDecoration.Underline
                                        )
                                    }

                                }


                            },
                            description = "Created a link that will trigger the campaign remotely",
                            clickable = true
                        ) {
                            viewModel.onEvent(
                                CampaignsEvent.GenerateLink(
                                    campaignId
                                )
                            )
                        }
                    }
                }
            }
        }

    }
}


/**
 * Draws a full-width padded row: a title, then a grey description. A non-empty mainText takes
 * priority over customTitle. clickable both enables onClick and turns mainText CornFlowerBlue
 * instead of black. The description Text is always drawn, even when empty, so every row keeps the
 * same bottom spacing.
 */
@Composable
fun ItemWithDescription(
    modifier: Modifier = Modifier,
    mainText: String = "",
    customTitle: @Composable () -> Unit = {},
    description: String = "",
    clickable: Boolean = true,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 10.dp)
            .clickable(
                enabled = clickable,
                onClick = onClick
            )
    ) {
        // customTitle runs only when mainText is empty, so callers pass one or the other.
        if (mainText.isNotEmpty()) Text(
            text = mainText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 2.dp),
            color = if (clickable) CornFlowerBlue else Color.Black,
            fontSize = MaterialTheme.typography.h6.fontSize,
            style = MaterialTheme.typography.h6
        ) else customTitle()

        // Limited to 80% of the row width, so long descriptions wrap before the right edge.
        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth(.8f)
                .padding(bottom = 5.dp),
            color = Color.Gray,
            fontSize = MaterialTheme.typography.body2.fontSize,
            style = MaterialTheme.typography.body2
        )
    }
}

// Renders the HTML audience description as plain text; an empty audience means everyone.
private fun String.getHtml(): String {
    // Legacy mode parses the tags, and toString keeps only the text, so "<b>All users</b>" becomes
    // "All users".
    val text = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
    return text.ifEmpty { "Everyone" }
}

// Collects the campaign's "metric:" features without their prefix.
fun CampaignModelUI?.getMetrics(): List<String> =
    this?.featureSet
        ?.filter { it.contains("metric:") }
        ?.map { it.removePrefix("metric:") }
        ?: emptyList()

/**
 * Returns the first non-null of the string, integer and decimal values in that order. It returns
 * "N/A" for a null receiver and "no value" when all three are null.
 */
private fun Stats?.getStats(): String {
    if (this == null) return "N/A"
    return stringValue
        ?: integerValue?.toString()
        ?: decimalValue?.toString()
        ?: "no value"
}

// Replaces the default counts with the ones reported for the campaign, keeping the default order.
private fun List<Triple<String, Int, String>>.merge(
    map: Map<String, Int>
): List<Triple<String, Int, String>> {
    // Builds a new list of the same size and order; neither the receiver nor the map is changed.
    val merged = ArrayList<Triple<String, Int, String>>()
    for (triple in this) {
        // Matches on the entry name. A missing key keeps the default count, while the description
        // always comes from the default.
        merged.add(Triple(triple.first, map[triple.first] ?: triple.second, triple.third))
    }
    return merged
}

/**
 * Shortens a timestamp to minutes. 'Z' is matched as literal text and both formats use the default
 * time zone, so the hour and minute are shown as received, not shifted to local time. The seconds
 * and the trailing Z are dropped.
 */
private fun simplify(date: String): String {
    // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
    // calls.
    val originalFormat = java.text.SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        java.util.Locale.ENGLISH
    )
    val targetFormat = java.text.SimpleDateFormat(
        "yyyy-MM-dd HH:mm",
        java.util.Locale.ENGLISH
    )
    // parse throws on text that does not match the pattern. The getOrElse branch then returns the
    // input string unchanged instead of failing the screen.
    return runCatching {
        val parsedDate = originalFormat.parse(date)
        targetFormat.format(parsedDate)
    }.getOrElse {
        return date
    }
}
